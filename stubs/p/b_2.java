/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Arrangement; e() is Top, as a view gravity. */
package p;

import android.view.Gravity;

public final class b_2 {
    public static final b_2 a = new b_2();

    public Integer e() { return Gravity.TOP; }
}
