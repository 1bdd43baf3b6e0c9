/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): FontWeight. */
package o0;

public final class y_2 {
    public static final a_2 n = new a_2();

    public final int weight;

    y_2(int weight) { this.weight = weight; }

    public static final class a_2 {
        private static final y_2 BOLD = new y_2(700);

        public y_2 a() { return BOLD; }
    }
}
