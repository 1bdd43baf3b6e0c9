/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Color. A colour is its ARGB value; 0 means the default. */
package R;

public final class o0_2 {
    private o0_2() {}

    public static long d(long argb) { return argb; }
}
