/* Stand-in for the material3 Text of the Compose runtime (no registry serves it): a TextView. */
package androidx.compose.material3;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

/**
 * A TextView that uses only the text, colour, size, and bold for weights of 600 and up; unlike
 * material3's Text, it ignores the other arguments.
 */
public final class TextKt {
    private TextKt() {}

    public static void Text__4IGK_g(String text, Modifier modifier, long color, long fontSize, Object fontStyle,
            FontWeight fontWeight, Object fontFamily, long letterSpacing, Object textDecoration, Object textAlign,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object onTextLayout,
            Object style, Composer composer, int changed, int changed1, int defaults) {
        TextView t = new TextView(composer.context);
        t.setText(text);
        if (color != 0) t.setTextColor((int) color);
        if (fontSize != 0) t.setTextSize(fontSize);
        if (fontWeight != null && fontWeight.weight >= 600) t.setTypeface(null, Typeface.BOLD);
        composer.add(t);
        if (modifier != null) modifier.apply(t);
    }
}
