/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Alignment; the start edge, as a view gravity. */
package androidx.compose.ui;

import android.view.Gravity;

public final class Alignment {
    public static final Alignment Companion = new Alignment();

    public Integer getStart() { return Gravity.START; }
}
