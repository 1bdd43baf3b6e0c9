/* Stand-in for the material3 Scaffold of the Compose runtime (no registry serves it): the top bar, then the content. */
package androidx.compose.material3;

import android.widget.LinearLayout;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Puts the top bar over the content; unlike material3's Scaffold, it ignores the other slots, the
 * modifier, colours and insets, and gives content zero padding.
 */
public final class ScaffoldKt {
    private ScaffoldKt() {}

    public static void Scaffold_TvnljyQ(Modifier modifier, Function2 topBar, Function2 bottomBar, Function2 snackbarHost,
            Function2 floatingActionButton, int fabPosition, long containerColor, long contentColor,
            Object windowInsets, Function3 content, Composer composer, int changed, int defaults) {
        LinearLayout col = new LinearLayout(composer.context);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setBackgroundColor(0xFFFFFBFE);
        composer.open(col);
        topBar.invoke(composer, 0);
        content.invoke(new PaddingValues(0), composer, 0);
        composer.close();
    }
}
