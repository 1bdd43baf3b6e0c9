/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): PaddingKt. */
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

public final class PaddingKt {
    private PaddingKt() {}

    public static Modifier padding_3ABfNKs(Modifier m, float dp) { return m.with(dp, -1, false); }

    public static Modifier padding(Modifier m, PaddingValues pad) { return m.with(pad.all, -1, false); }
}
