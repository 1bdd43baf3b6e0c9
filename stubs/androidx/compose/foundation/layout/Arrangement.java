/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Arrangement; Top, as a view gravity. */
package androidx.compose.foundation.layout;

import android.view.Gravity;

public final class Arrangement {
    public static final Arrangement INSTANCE = new Arrangement();

    public Integer getTop() { return Gravity.TOP; }
}
