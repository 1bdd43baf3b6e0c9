/* Stand-in for the material3 Card of the Compose runtime (no registry serves it): a rounded box around its content. */
package androidx.compose.material3;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

/**
 * A rounded column; unlike material3's Card, it ignores shape, colors, elevation and border.
 */
public final class CardKt {
    private CardKt() {}

    public static void Card(Modifier modifier, Object shape, Object colors, Object elevation, Object border,
            Function3 content, Composer composer, int changed, int defaults) {
        LinearLayout card = new LinearLayout(composer.context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFECE6F0);
        bg.setCornerRadius(12 * composer.context.getResources().getDisplayMetrics().density);
        card.setBackground(bg);
        composer.open(card);
        if (modifier != null) modifier.apply(card);
        content.invoke(ColumnScopeInstance.INSTANCE, composer, 6);
        composer.close();
    }
}
