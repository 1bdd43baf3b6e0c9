/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): PaddingKt. */
package androidx.compose.foundation.layout;

import L.g_2;

public final class b_2 {
    private b_2() {}

    public static g_2 f(g_2 m, float dp) { return m.with(dp, -1, false); }

    public static g_2 e(g_2 m, p.w_2 pad) { return m.with(pad.all, -1, false); }
}
