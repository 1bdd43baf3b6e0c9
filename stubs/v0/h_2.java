/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Dp. */
package v0;

public final class h_2 {
    private h_2() {}

    public static float f(float dp) { return dp; }
}
