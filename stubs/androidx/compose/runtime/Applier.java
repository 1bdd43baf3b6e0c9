/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the Applier: the view tree a composer writes into. */
package androidx.compose.runtime;

public final class Applier {
    final android.view.ViewGroup root;

    Applier(android.view.ViewGroup root) { this.root = root; }
}
