/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Intrinsics. */
package d1;

import java.util.Objects;

public final class n_2 {
    private n_2() {}

    public static boolean b(Object a, Object b) { return Objects.equals(a, b); }

    public static void c(Object value) { Objects.requireNonNull(value); }
}
