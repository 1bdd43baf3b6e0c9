/* Stand-in for the Material Card of the Compose runtime (no registry serves it): a rounded box around its content. */
package x;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

public final class m_2 {
    private m_2() {}

    public static void Card(L.g_2 modifier, Object shape, Object colors, Object elevation, Object border,
            c1.q_2 content, z.l_2 composer, int changed, int defaults) {
        LinearLayout card = new LinearLayout(composer.context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFECE6F0);
        bg.setCornerRadius(12 * composer.context.getResources().getDisplayMetrics().density);
        card.setBackground(bg);
        composer.open(card);
        if (modifier != null) modifier.apply(card);
        content.invoke(p.i_2.a, composer, 6);
        composer.close();
    }
}
