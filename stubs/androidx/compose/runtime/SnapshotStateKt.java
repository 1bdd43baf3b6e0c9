/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): mutableStateOf. */
package androidx.compose.runtime;

public final class SnapshotStateKt {
    private SnapshotStateKt() {}

    public static MutableState mutableStateOf$default(Object value, Object policy, int defaults, Object marker) { return new MutableState<>(value); }
}
