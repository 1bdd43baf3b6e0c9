/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): ColumnScopeInstance. */
package androidx.compose.foundation.layout;

public final class ColumnScopeInstance implements ColumnScope {
    public static final ColumnScopeInstance INSTANCE = new ColumnScopeInstance();
}
