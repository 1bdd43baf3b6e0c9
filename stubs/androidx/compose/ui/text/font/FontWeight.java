/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): FontWeight. */
package androidx.compose.ui.text.font;

public final class FontWeight {
    public static final Companion Companion = new Companion();

    public final int weight;

    FontWeight(int weight) { this.weight = weight; }

    public static final class Companion {
        private static final FontWeight BOLD = new FontWeight(700);

        public FontWeight getBold() { return BOLD; }
    }
}
