/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): ColumnScope. */
package androidx.compose.foundation.layout;

public interface ColumnScope {}
