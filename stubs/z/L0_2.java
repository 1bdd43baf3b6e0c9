/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): SkippableUpdater. */
package z;

public final class L0_2<T> {
    final l_2 composer;

    private L0_2(l_2 composer) { this.composer = composer; }

    public static l_2 b(l_2 composer) { return composer; }

    public static <T> L0_2<T> a(l_2 composer) { return new L0_2<>(composer); }
}
