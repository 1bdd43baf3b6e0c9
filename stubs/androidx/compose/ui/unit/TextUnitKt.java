/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): sp text sizes. */
package androidx.compose.ui.unit;

public final class TextUnitKt {
    private TextUnitKt() {}

    public static long getSp(int sp) { return sp; }
}
