/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Spacer. */
package androidx.compose.foundation.layout;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class SpacerKt {
    private SpacerKt() {}

    public static void Spacer(Modifier modifier, Composer composer, int changed) {
        View v = new View(composer.context);
        composer.add(v);
        modifier.apply(v);
    }
}
