/*
 * Home tab: BaseScreen renders the "home" section, then a search field and a results area go at
 * the top of body. Each edit stores the trimmed text in query and refills the results. Matching is
 * a case-insensitive substring test over title, subtitle, source and section of items in five
 * sections of Store data. Repeated links are skipped and at most 40 cards are shown. query
 * survives re-renders, so a rebuilt field comes back with the same text and results.
 */
package com.welvitix.hub;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * الرئيسية: خانة بحث في كل الأقسام فوق محتوى القسم.
 */
public class HomeActivity extends BaseScreen {

    private LinearLayout results;
    /**
     * The last trimmed search text, kept so render can restore the field and its results.
     */
    private String query = "";

    @Override protected int tab() { return 0; }
    @Override protected String title() { return "أولامي هَب"; }
    @Override protected String section() { return "home"; }

    @Override
    protected void render() {
        if (body == null) return;
        super.render();
        // خانة البحث + مكان النتائج فوق المحتوى.
        if (results == null) results = new LinearLayout(this);
        // Index 0 places the search block above the section content that super.render added.
        body.addView(searchField(), 0);
        // searchField creates an empty results container, so it is refilled for a saved query.
        if (query.length() > 0) fillResults(query);
    }

    private View searchField() {
        LinearLayout wrap = new LinearLayout(this);
        wrap.setOrientation(LinearLayout.VERTICAL);
        wrap.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        EditText field = new EditText(this);
        field.setHint("ابحث في كل المحتوى");
        field.setTextColor(TXT);
        field.setHintTextColor(DIM);
        field.setTextSize(14);
        field.setSingleLine(true);
        field.setText(query);
        field.setGravity(Gravity.RIGHT);
        field.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        field.setPadding(dp(12), dp(10), dp(12), dp(10));
        GradientDrawable r = new GradientDrawable();
        r.setColor(Color.parseColor("#0f1f19")); r.setCornerRadius(dp(10));
        r.setStroke(1, LINE); field.setBackground(r);
        field.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) {
                // An empty trimmed query clears the results without searching.
                query = s == null ? "" : s.toString().trim();
                fillResults(query);
        }});
        wrap.addView(field, new LinearLayout.LayoutParams(-1, -2));

        results = new LinearLayout(this);
        results.setOrientation(LinearLayout.VERTICAL);
        results.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(8);
        wrap.addView(results, lp);
        return wrap;
    }

    private void fillResults(String text) {
        if (results == null) return;
        results.removeAllViews();
        if (text == null || text.length() == 0) return;
        // The query and each item's text are both lowercased, so "News" matches "news".
        String query = text.toLowerCase();
        JSONObject sections = Store.get(this).data().optJSONObject("sections");
        if (sections == null) return;
        // الأقسام اللي بندور فيها، بالترتيب ده.
        String[] order = { "home","news","store","games","tools" };
        JSONArray shown = new JSONArray();
        HashSet<String> seen = new HashSet<>();
        for (String k : order) {
            JSONArray a = sections.optJSONArray(k);
            if (a == null) continue;
            for (int i = 0; i < a.length(); i++) {
                JSONObject it = a.optJSONObject(i); if (it == null) continue;
                String blob = (it.optString("title") + " " + it.optString("subtitle") + " "
                        + it.optString("source") + " " + it.optString("section")).toLowerCase();
                if (blob.indexOf(query) < 0) continue;
                // The link is the url, or the title when the url is missing; empty links are never
                // treated as seen, so such items are all kept.
                String link = it.optString("url", it.optString("title"));
                if (link.length() > 0 && seen.contains(link)) continue;
                seen.add(link); shown.put(it);
        }}
        // The header counts every match, even though only the first 40 get cards.
        TextView head = text(shown.length() == 0 ? "مفيش نتيجة للكلمة دي" : "نتائج البحث: " + Shoof.ar(shown.length()),
                shown.length() == 0 ? DIM : GOLD, 13);
        head.setPadding(0, dp(4), 0, dp(6));
        results.addView(head);
        for (int i = 0; i < shown.length() && i < 40; i++) {
            JSONObject it = shown.optJSONObject(i);
            if (it != null) results.addView(card(it));
        }
    }

}
