/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): updateChangedFlags. */
package androidx.compose.runtime;

public final class RecomposeScopeImplKt {
    private RecomposeScopeImplKt() {}

    public static int updateChangedFlags(int flags) { return flags; }
}
