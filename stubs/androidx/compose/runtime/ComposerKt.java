/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): tracing, which is off. */
package androidx.compose.runtime;

public final class ComposerKt {
    private ComposerKt() {}

    public static boolean isTraceInProgress() { return false; }

    public static void traceEventStart(int key, int dirty1, int dirty2, String info) {}

    public static void traceEventEnd() {}
}
