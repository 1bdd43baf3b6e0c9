/* Stand-in for the material3 TopAppBar of the Compose runtime (no registry serves it): a bar around its title. */
package androidx.compose.material3;

import android.widget.LinearLayout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class AppBarKt {
    private AppBarKt() {}

    public static void TopAppBar(Function2 title, Object modifier, Object navigationIcon, Object actions,
            Object windowInsets, Object colors, Object scrollBehavior, Composer composer, int changed, int defaults) {
        LinearLayout bar = new LinearLayout(composer.context);
        bar.setBackgroundColor(0xFFF3EDF7);
        int p = (int) (16 * composer.context.getResources().getDisplayMetrics().density);
        bar.setPadding(p, p, p, p);
        composer.open(bar);
        title.invoke(composer, 0);
        composer.close();
    }
}
