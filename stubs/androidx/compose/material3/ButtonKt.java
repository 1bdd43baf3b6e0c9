/* Stand-in for the material3 Button of the Compose runtime (no registry serves it): a tappable row that runs onClick. */
package androidx.compose.material3;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * A rounded row calling onClick; unlike material3's Button, it ignores shape, colors, elevation,
 * border, contentPadding and interactionSource, and passes content a null scope.
 */
public final class ButtonKt {
    private ButtonKt() {}

    public static void Button(final Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object border, Object contentPadding, Object interactionSource, Function3 content,
            Composer composer, int changed, int defaults) {
        if ((defaults & 4) != 0) enabled = true;
        LinearLayout button = new LinearLayout(composer.context);
        button.setGravity(Gravity.CENTER);
        float d = composer.context.getResources().getDisplayMetrics().density;
        button.setPadding((int) (24 * d), (int) (10 * d), (int) (24 * d), (int) (10 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFE8DEF8);
        bg.setCornerRadius(20 * d);
        button.setBackground(bg);
        button.setEnabled(enabled);
        button.setOnClickListener(v -> onClick.invoke());
        composer.open(button);
        if (modifier != null) modifier.apply(button);
        content.invoke(null, composer, 6);
        composer.close();
    }
}
