/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): composable lambdas. The stand-in hands the lambda on as it is. */
package H;

public final class c_2 {
    private c_2() {}

    public static Object b(z.l_2 composer, int key, boolean tracked, Object block) { return block; }
}
