/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): ComposerKt tracing, which is off. */
package z;

public final class o_2 {
    private o_2() {}

    public static boolean I() { return false; }

    public static void U(int key, int dirty1, int dirty2, String info) {}

    public static void T() {}
}
