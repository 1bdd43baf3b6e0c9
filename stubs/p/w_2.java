/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): PaddingValues, the padding Scaffold gives its content. */
package p;

public final class w_2 {
    public final float all;

    public w_2(float all) { this.all = all; }
}
