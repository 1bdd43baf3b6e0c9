/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the Modifier. It carries padding, a fixed height and fill-width, applied to a view. */
package androidx.compose.ui;

import android.view.View;
import android.view.ViewGroup;

public class Modifier {
    public static final Companion Companion = new Companion();

    /** The empty modifier. */
    public static final class Companion extends Modifier {}

    private float padding;
    private float height = -1;
    private boolean fillWidth;

    public Modifier with(float pad, float h, boolean fill) {
        Modifier m = new Modifier();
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
