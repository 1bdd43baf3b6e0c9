/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the Modifier. It carries padding, a fixed height and fill-width, applied to a view. */
package L;

import android.view.View;
import android.view.ViewGroup;

public class g_2 {
    public static final a_2 a_5 = new a_2();

    /** The empty modifier. */
    public static final class a_2 extends g_2 {}

    private float padding;
    private float height = -1;
    private boolean fillWidth;

    public g_2 with(float pad, float h, boolean fill) {
        g_2 m = new g_2();
        m.padding = padding + pad;
        m.height = h >= 0 ? h : height;
        m.fillWidth = fillWidth || fill;
        return m;
    }

    /** Applies this modifier to a view that is already in its parent. */
    public void apply(View v) {
        float d = v.getResources().getDisplayMetrics().density;
        int p = (int) (padding * d);
        v.setPadding(p, p, p, p);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (fillWidth) lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (height >= 0) lp.height = (int) (height * d);
        v.setLayoutParams(lp);
    }
}
