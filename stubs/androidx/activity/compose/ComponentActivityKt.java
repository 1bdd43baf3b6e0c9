/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): setContent: composes the content into the activity's views. */
package androidx.activity.compose;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function2;

public final class ComponentActivityKt {
    private ComponentActivityKt() {}

    public static void setContent(Activity activity, Function2 content) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
        Composer composer = new Composer(activity, root);
        composer.getCurrentCompositionLocalMap().put(AndroidCompositionLocals_androidKt.getLocalContext(), activity);
        composer.compose(content);
    }
}
