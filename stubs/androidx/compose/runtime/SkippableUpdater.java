/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): SkippableUpdater. */
package androidx.compose.runtime;

public final class SkippableUpdater<T> {
    final Composer composer;

    private SkippableUpdater(Composer composer) { this.composer = composer; }

    public static Composer constructor_impl(Composer composer) { return composer; }

    public static <T> SkippableUpdater<T> box_impl(Composer composer) { return new SkippableUpdater<>(composer); }
}
