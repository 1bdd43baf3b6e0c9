/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): SizeKt: height and fillMaxWidth. */
package androidx.compose.foundation.layout;

import L.g_2;

public final class e_2 {
    private e_2() {}

    public static g_2 f(g_2 m, float dp) { return m.with(0, dp, false); }

    public static g_2 e(g_2 m, float fraction, int defaults, Object marker) { return m.with(0, -1, true); }
}
