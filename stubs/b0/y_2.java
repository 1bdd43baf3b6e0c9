/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): a column's measure policy: the gravity of its children. */
package b0;

public final class y_2 {
    public final int gravity;

    public y_2(int gravity) { this.gravity = gravity; }
}
