/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Alignment; d() is the start edge, as a view gravity. */
package L;

import android.view.Gravity;

public final class b_2 {
    public static final b_2 a = new b_2();

    public Integer d() { return Gravity.START; }
}
