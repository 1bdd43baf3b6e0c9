/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the layout node, shown as a LinearLayout that the composer creates. */
package androidx.compose.ui.node;

import android.widget.LinearLayout;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class ComposeUiNode {
    public static final Companion Companion = new Companion();

    public LinearLayout view;

    /** The node's constructor and setters. */
    public static final class Companion {
        public Function0<ComposeUiNode> getConstructor() { return ComposeUiNode::new; }

        public Function2<ComposeUiNode, Integer, Unit> getSetCompositeKeyHash() { return (node, hash) -> Unit.INSTANCE; }

        public Function2<ComposeUiNode, MeasurePolicy, Unit> getSetMeasurePolicy() {
            return (node, policy) -> {
                node.view.setOrientation(LinearLayout.VERTICAL);
                node.view.setGravity(policy.gravity);
                return Unit.INSTANCE;
            };
        }

        public Function2<ComposeUiNode, Object, Unit> getSetResolvedCompositionLocals() { return (node, locals) -> Unit.INSTANCE; }
    }
}
