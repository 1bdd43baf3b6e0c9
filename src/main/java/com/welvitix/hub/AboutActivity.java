/*
 * About and privacy: the app's name, version and build date, and what the app keeps on the
 * device and what it sends.
 */
package com.welvitix.hub;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the whole screen in code, with no layout resource: a right-to-left column of text lines
 * inside a scroll view on the app's background colour, so long privacy text can scroll.
 */
public class AboutActivity extends Activity {

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        ScrollView sv = new ScrollView(this); sv.setBackgroundColor(BaseScreen.BG);
        LinearLayout col = new LinearLayout(this); col.setOrientation(LinearLayout.VERTICAL);
        col.setLayoutDirection(View.LAYOUT_DIRECTION_RTL); col.setPadding(40, 40, 40, 40);
        // The dash stays as the version when the package manager throws, because any exception is
        // swallowed and the screen still opens.
        String ver = "—";
        try { ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName; } catch (Exception ignored) {}
        TextView head = line(col, "عن التطبيق والخصوصية", BaseScreen.GOLD, 20); head.setTypeface(null, Typeface.BOLD);
        line(col, "أولامي هَب · الإصدار " + BaseScreen.ltr(ver), BaseScreen.TXT, 15);
        // ScreensTest checks that this constant appears on the screen.
        line(col, "تاريخ البناء: " + BaseScreen.ltr(BuildInfo.BUILT), BaseScreen.DIM, 12);
        line(col, "اللي بيتحفظ على جهازك بس: نسخة من المحتوى والأخبار عشان يفتح من غير نت، المفضلة بتاعتك، ولو سجّلت دخول: كوكي الجلسة ومعرّف حسابك واسمك وتاريخ إنشاء الحساب ووقت الدخول. وكمان نتيجة آخر فحص ذاتي ووضع المالك، وبيانات آخر نسخة منشورة للتحديث.", BaseScreen.TXT, 13);
        line(col, "اللي بيتبعت: الإيميل وكلمة المرور لما تسجّل دخول بيروحوا لسيرفر الحساب بس. مفيش إعلانات ولا تتبّع.", BaseScreen.TXT, 13);
        sv.addView(col);
        setContentView(sv);
    }

    /**
     * Makes one right-aligned line in the given colour and size (setTextSize with an int is in
     * sp), adds it to col with 12 px above and below, and returns it so a caller can restyle it,
     * as the heading does with bold.
     */
    private TextView line(LinearLayout col, String s, int color, int sp) {
        TextView t = new TextView(this); t.setText(s); t.setTextColor(color); t.setTextSize(sp);
        t.setGravity(Gravity.RIGHT); t.setPadding(0, 12, 0, 12); col.addView(t); return t;
    }
}
