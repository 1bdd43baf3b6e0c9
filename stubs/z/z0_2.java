/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): updateChangedFlags. */
package z;

public final class z0_2 {
    private z0_2() {}

    public static int a(int flags) { return flags; }
}
