/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): ComposablesKt. */
package androidx.compose.runtime;

public final class ComposablesKt {
    private ComposablesKt() {}

    public static int getCurrentCompositeKeyHash(Composer composer, int changed) { return composer.keyHash(); }

    public static void invalidApplier() { throw new IllegalStateException("Invalid applier"); }
}
