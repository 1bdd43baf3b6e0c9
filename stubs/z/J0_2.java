/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): RecomposeScope: keeps the block that recomposes its group. */
package z;

public final class J0_2 {
    c1.p_2 block;

    public void a(c1.p_2 block) { this.block = block; }
}
