/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the restart scope: keeps the block that recomposes its group. */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function2;

public final class ScopeUpdateScope {
    Function2 block;

    public void updateScope(Function2 block) { this.block = block; }
}
