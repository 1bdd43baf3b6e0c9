/* Stand-in for the Material Text of the Compose runtime (no registry serves it): a TextView. */
package x;

import android.graphics.Typeface;
import android.widget.TextView;

public final class Q_2 {
    private Q_2() {}

    public static void Text__4IGK_g(String text, L.g_2 modifier, long color, long fontSize, Object fontStyle,
            o0.y_2 fontWeight, Object fontFamily, long letterSpacing, Object textDecoration, Object textAlign,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object onTextLayout,
            Object style, z.l_2 composer, int changed, int changed1, int defaults) {
        TextView t = new TextView(composer.context);
        t.setText(text);
        if (color != 0) t.setTextColor((int) color);
        if (fontSize != 0) t.setTextSize(fontSize);
        if (fontWeight != null && fontWeight.weight >= 600) t.setTypeface(null, Typeface.BOLD);
        composer.add(t);
        if (modifier != null) modifier.apply(t);
    }
}
