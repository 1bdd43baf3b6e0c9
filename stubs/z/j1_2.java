/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Updater. */
package z;

public final class j1_2 {
    private j1_2() {}

    public static l_2 b(l_2 composer) { return composer; }

    public static void f(l_2 composer, Object value, c1.p_2 block) { composer.M(value, block); }
}
