/* Stand-in for the Material Button of the Compose runtime (no registry serves it): a tappable row that runs onClick. */
package x;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

public final class i_2 {
    private i_2() {}

    public static void Button(final c1.a_2 onClick, L.g_2 modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object border, Object contentPadding, Object interactionSource, c1.q_2 content,
            z.l_2 composer, int changed, int defaults) {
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
