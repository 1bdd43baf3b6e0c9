/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): a column's measure policy: the gravity of its children. */
package androidx.compose.ui.layout;

public final class MeasurePolicy {
    public final int gravity;

    public MeasurePolicy(int gravity) { this.gravity = gravity; }
}
