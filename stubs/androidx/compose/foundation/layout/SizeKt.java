/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): SizeKt: height and fillMaxWidth. */
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

public final class SizeKt {
    private SizeKt() {}

    public static Modifier height_3ABfNKs(Modifier m, float dp) { return m.with(0, dp, false); }

    public static Modifier fillMaxWidth$default(Modifier m, float fraction, int defaults, Object marker) { return m.with(0, -1, true); }
}
