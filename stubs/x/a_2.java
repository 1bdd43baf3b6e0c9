/* Stand-in for the Material TopAppBar of the Compose runtime (no registry serves it): a bar around its title. */
package x;

import android.widget.LinearLayout;

public final class a_2 {
    private a_2() {}

    public static void TopAppBar(c1.p_2 title, Object modifier, Object navigationIcon, Object actions,
            Object windowInsets, Object colors, Object scrollBehavior, z.l_2 composer, int changed, int defaults) {
        LinearLayout bar = new LinearLayout(composer.context);
        bar.setBackgroundColor(0xFFF3EDF7);
        int p = (int) (16 * composer.context.getResources().getDisplayMetrics().density);
        bar.setPadding(p, p, p, p);
        composer.open(bar);
        title.invoke(composer, 0);
        composer.close();
    }
}
