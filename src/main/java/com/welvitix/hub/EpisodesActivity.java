/*
 * Lists one series' episodes, picked by the "series" intent index into the array from
 * Shoof.get(this).all(). Episodes are deduplicated by episode number, sorted ascending, and each
 * row opens PlayerActivity with its video id. render rebuilds body from scratch and records the
 * deduplicated count in Shoof's shown counter. claims then reports that counter beside the raw
 * episode count from the series data. When article_url is present, a link opens it through
 * ACTION_VIEW.
 */
package com.welvitix.hub;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * حلقات مسلسل واحد — ترتيب + واحدة واحدة + تشغيل.
 */
public class EpisodesActivity extends BaseScreen {

    /**
     * Loaded once by series() and kept for the Activity's life; an empty object replaces a missing
     * entry, so callers never see null.
     */
    private JSONObject series;

    @Override protected int tab() { return 2; }
    @Override protected String title() {
        JSONObject s = series();
        String n = s == null ? "" : s.optString("name", "");
        return n.length() > 0 ? n : "شوف";
    }
    @Override protected String section() { return null; }

    private JSONObject series() {
        if (series == null) {
            // With no "series" extra the index defaults to 0, the first series.
            series = Shoof.get(this).all().optJSONObject(getIntent().getIntExtra("series", 0));
            if (series == null) series = new JSONObject();
        }
        return series;
    }

    @Override
    protected void render() {
        // render does nothing until body exists.
        if (body == null) return;
        body.removeAllViews();
        JSONObject s = series();
        JSONArray eps = Shoof.episodes(s);

        // شيل الحلقات المكررة بنفس الرقم، ورتب على رقم الحلقة.
        List<JSONObject> list = new ArrayList<>();
        HashSet<Integer> seen = new HashSet<>();
        final HashMap<JSONObject, Integer> nums = new HashMap<>();
        for (int i = 0; i < eps.length(); i++) {
            JSONObject e = eps.optJSONObject(i);
            if (e == null) continue;
            // Entries without their own number are numbered by 1-based position; the first entry
            // with a given number wins. For example, numbers 3, 1, 3 keep the first 3 and the 1.
            int n = Shoof.episodeNumber(e, i + 1);
            if (seen.contains(n)) continue;
            seen.add(n);
            nums.put(e, n);
            list.add(e);
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override public int compare(JSONObject a, JSONObject b) {
                // Sorts by the number each entry was kept under, own or positional.
                return nums.get(a) - nums.get(b);
            }
        });

        // The counter is reset before adding, so it reflects this render only.
        Shoof.shownReset();
        Shoof.shownAdd(list.size());   // العدد بعد شيل التكرار

        if (list.isEmpty()) {
            body.addView(text("مفيش حلقات متحققة", DIM, 15));
        } else {
            body.addView(text(Shoof.ar(list.size()) + " حلقة متحققة", GOLD, 14));
            for (int i = 0; i < list.size(); i++) {
                // The number the entry was kept under serves as the fallback episode number for
                // the row.
                body.addView(row(list.get(i), nums.get(list.get(i))));
            }
        }

        String src = s.optString("article_url", "");
        if (src.length() > 0) {
            TextView rel = text("صفحة المسلسل على الموقع", DIM, 11);
            rel.setPadding(0, dp(10), 0, 0);
            rel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(series().optString("article_url", ""))));
                    } catch (Throwable t) {}
                }
            });
            body.addView(rel);
        }
    }

    @Override
    protected String[][] claims() {
        // The base claims are copied into an array one longer, and the extra row is appended last.
        String[][] base = super.claims();
        String[][] out = new String[base.length + 1][];
        System.arraycopy(base, 0, out, 0, base.length);
        // المعروض فعلاً مقابل عدد الحلقات في بيانات المسلسل.
        out[base.length] = new String[] {
            "series_episodes",
            String.valueOf(Shoof.shownTotal()),
            String.valueOf(Shoof.episodes(series()).length()),
        };
        return out;
    }

    private View row(final JSONObject e, int seq) {
        final String video = Shoof.videoId(e);
        // Uses the number the entry was kept under as the fallback, matching the order shown.
        final int num = Shoof.episodeNumber(e, seq);

        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        row.setPadding(dp(12), dp(12), dp(12), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(CARD); bg.setCornerRadius(dp(12));
        bg.setStroke(1, LINE); row.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.bottomMargin = dp(8);
        row.setLayoutParams(lp);

        TextView name = text("الحلقة " + Shoof.ar(num), TXT, 14);
        name.setTypeface(null, Typeface.BOLD);
        row.addView(name);

        String dur = e.optString("duration", "");
        // The duration is passed through ltr() and is shown only when present.
        if (dur.length() > 0) row.addView(text("  ·  " + ltr(dur), DIM, 11));

        row.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Rows whose episode has no video id do nothing when tapped.
                if (video.length() == 0) return;
                Intent it = new Intent(EpisodesActivity.this, PlayerActivity.class);
                it.putExtra("video", video);
                it.putExtra("label", "الحلقة " + Shoof.ar(num));
                startActivity(it);
            }
        });
        return row;
    }
}
