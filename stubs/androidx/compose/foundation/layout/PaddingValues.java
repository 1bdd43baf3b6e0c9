/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): PaddingValues, the padding Scaffold gives its content. */
package androidx.compose.foundation.layout;

public final class PaddingValues {
    public final float all;

    public PaddingValues(float all) { this.all = all; }
}
