/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Updater. */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function2;

public final class Updater {
    private Updater() {}

    public static Composer constructor_impl(Composer composer) { return composer; }

    public static void set_impl(Composer composer, Object value, Function2 block) { composer.apply(value, block); }
}
