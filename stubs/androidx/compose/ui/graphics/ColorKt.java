/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Color. A colour is its ARGB value; 0 means the default. */
package androidx.compose.ui.graphics;

public final class ColorKt {
    private ColorKt() {}

    public static long Color(long argb) { return argb; }
}
