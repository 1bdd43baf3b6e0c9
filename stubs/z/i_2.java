/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): ComposablesKt. */
package z;

public final class i_2 {
    private i_2() {}

    public static int getCurrentCompositeKeyHash(l_2 composer, int changed) { return composer.keyHash(); }

    public static void a() { throw new IllegalStateException("Invalid applier"); }
}
