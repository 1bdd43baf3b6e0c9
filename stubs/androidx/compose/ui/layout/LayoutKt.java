/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the modifier materializer: applies a modifier to the node just emitted. */
package androidx.compose.ui.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class LayoutKt {
    private LayoutKt() {}

    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf(final Modifier modifier) {
        return (updater, composer, changed) -> { modifier.apply(composer.parent()); return Unit.INSTANCE; };
    }
}
