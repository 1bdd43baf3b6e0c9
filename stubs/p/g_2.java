/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): ColumnKt. */
package p;

public final class g_2 {
    private g_2() {}

    public static b0.y_2 columnMeasurePolicy(Integer vertical, Integer horizontal, z.l_2 composer, int changed) {
        return new b0.y_2(vertical | horizontal);
    }
}
