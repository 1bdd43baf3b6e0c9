/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the layout node, shown as a LinearLayout that the composer creates. */
package d0;

import Q0.u_2;
import android.widget.LinearLayout;
import c1.p_2;

public class g_2 {
    public static final a_2 f_4 = new a_2();

    public LinearLayout view;

    /** The node's constructor and setters. */
    public static final class a_2 {
        public c1.a_2<g_2> a() { return g_2::new; }

        public p_2<g_2, Integer, u_2> b() { return (node, hash) -> u_2.a; }

        public p_2<g_2, b0.y_2, u_2> c() {
            return (node, policy) -> {
                node.view.setOrientation(LinearLayout.VERTICAL);
                node.view.setGravity(policy.gravity);
                return u_2.a;
            };
        }

        public p_2<g_2, Object, u_2> e() { return (node, locals) -> u_2.a; }
    }
}
