/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): setContent: composes the content into the activity's views. */
package androidx.activity.compose;

import android.app.Activity;
import android.widget.LinearLayout;

public final class ComponentActivityKt {
    private ComponentActivityKt() {}

    public static void setContent(Activity activity, c1.p_2 content) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
        z.l_2 composer = new z.l_2(activity, root);
        composer.J().put(androidx.compose.ui.platform.V_2.e(), activity);
        composer.compose(content);
    }
}
