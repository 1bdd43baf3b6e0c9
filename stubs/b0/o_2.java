/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the modifier materializer: applies a modifier to the node just emitted. */
package b0;

import Q0.u_2;
import c1.q_2;
import z.L0_2;
import z.l_2;

public final class o_2 {
    private o_2() {}

    public static q_2<L0_2<d0.g_2>, l_2, Integer, u_2> b(final L.g_2 modifier) {
        return (updater, composer, changed) -> { modifier.apply(composer.parent()); return u_2.a; };
    }
}
