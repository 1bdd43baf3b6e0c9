/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Spacer. */
package p;

import android.view.View;

public final class H_2 {
    private H_2() {}

    public static void Spacer(L.g_2 modifier, z.l_2 composer, int changed) {
        View v = new View(composer.context);
        composer.add(v);
        modifier.apply(v);
    }
}
