/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the Applier: the view tree a composer writes into. */
package z;

public final class e_2 {
    final android.view.ViewGroup root;

    e_2(android.view.ViewGroup root) { this.root = root; }
}
