/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): sp text sizes. */
package v0;

public final class u_2 {
    private u_2() {}

    public static long e(int sp) { return sp; }
}
