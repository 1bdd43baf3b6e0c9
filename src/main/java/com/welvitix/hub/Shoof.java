/*
 * The شوف catalogue: the series of the current content (Store's data, section "shoof"), each with
 * its episode list under "list" (the "episodes" key holds the badge text that BaseScreen.card
 * shows). Also holds the count of episodes EpisodesActivity last showed, for its self-check claim.
 */
package com.welvitix.hub;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Shoof {

    private static Shoof instance;
    private static int shown;

    private final Context ctx;

    private Shoof(Context c) { ctx = c.getApplicationContext(); }

    public static synchronized Shoof get(Context c) {
        if (instance == null) instance = new Shoof(c);
        return instance;
    }

    /** The number in Arabic-Indic digits, e.g. 12 → "١٢". */
    public static String ar(int n) { return Store.arDigits(String.valueOf(n)); }

    /** The series of the current content; empty when there are none. */
    public JSONArray all() {
        JSONObject secs = Store.get(ctx).data().optJSONObject("sections");
        JSONArray a = secs == null ? null : secs.optJSONArray("shoof");
        return a == null ? new JSONArray() : a;
    }

    public static JSONArray episodes(JSONObject series) {
        JSONArray a = series == null ? null : series.optJSONArray("list");
        return a == null ? new JSONArray() : a;
    }

    /** The episode's own "number" when positive, else the fallback. */
    public static int episodeNumber(JSONObject e, int fallback) {
        int n = e == null ? 0 : e.optInt("number", 0);
        return n > 0 ? n : fallback;
    }

    public static String videoId(JSONObject e) { return e == null ? "" : e.optString("video", ""); }

    public static void shownReset() { shown = 0; }
    public static void shownAdd(int n) { shown += n; }
    public static int shownTotal() { return shown; }
}
