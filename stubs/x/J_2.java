/* Stand-in for the Material Scaffold of the Compose runtime (no registry serves it): the top bar, then the content. */
package x;

import android.widget.LinearLayout;

public final class J_2 {
    private J_2() {}

    public static void Scaffold_TvnljyQ(L.g_2 modifier, c1.p_2 topBar, c1.p_2 bottomBar, c1.p_2 snackbarHost,
            c1.p_2 floatingActionButton, int fabPosition, long containerColor, long contentColor,
            Object windowInsets, c1.q_2 content, z.l_2 composer, int changed, int defaults) {
        LinearLayout col = new LinearLayout(composer.context);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setBackgroundColor(0xFFFFFBFE);
        composer.open(col);
        topBar.invoke(composer, 0);
        content.invoke(new p.w_2(0), composer, 0);
        composer.close();
    }
}
