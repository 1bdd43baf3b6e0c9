/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Dp. */
package androidx.compose.ui.unit;

public final class Dp {
    private Dp() {}

    public static float constructor_impl(float dp) { return dp; }
}
