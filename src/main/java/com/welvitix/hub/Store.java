/*
 * Holds one process-wide content object built from the bundled seed asset with the last server
 * payload from SharedPreferences layered over it. The constructor parses the seed and calls
 * load(), which merges a usable stored payload through merge() and mergeItems() and then
 * re-applies saved news. refresh() and refreshNews() each run on a new thread, persist what they
 * fetched to the same preferences file, replace or patch the live object and report once through
 * Cb. The remaining accessors read the preference keys those refreshes write, and SyncJob uses
 * them for its fingerprint checks.
 */
package com.welvitix.hub;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single source of truth for the app content: the bundled seed, merged with the
 * last stored server payload (SharedPreferences), refreshed by a network fetch.
 */
public class Store {

    /** Content endpoint. */
    public static final String API = "https://hub.example/app-data/app.json";
    public static final String NEWS_FEED = "https://tv-blog.example/feeds/posts/default?alt=json&max-results=20";
    /**
     * The only endpoint refreshNews fetches; parseNewsJson expects its body to hold a top-level
     * items array.
     */
    public static final String NEWS_JSON = "https://hub.example/network/news.json";

    private final Context ctx;
    private JSONObject seed = new JSONObject();   // bundled baseline, the floor
    private volatile JSONObject data = new JSONObject();   // live: seed merged over newest
    /**
     * Holds the updated_at of whichever payload built data; refresh compares the server's value
     * against it to choose between its two success messages.
     */
    private String updatedAt = "";

    private static Store instance;

    /**
     * Lazily creates the single instance; synchronized so two threads calling first cannot build
     * two stores with separate state.
     */
    public static synchronized Store get(Context c) {
        if (instance == null) instance = new Store(c);
        return instance;
    }

    private Store(Context c) {
        // Keeps the application context, so the singleton does not hold on to whatever component
        // first called get().
        ctx = c.getApplicationContext();
        // A missing or malformed asset ends up as an empty object here, because readAsset returns
        // "{}" on failure and parse never throws.
        seed = parse(readAsset("seed.json"));
        load();
    }

    /**
     * Every persisted value lives in this one private file, under the keys json, up, srvfp, at,
     * news_json, news_at and notified_fp.
     */
    private SharedPreferences sp() {
        return ctx.getSharedPreferences("hub", Context.MODE_PRIVATE);
    }

    private static JSONObject parse(String s) {
        // Null and malformed text both yield an empty object, so callers need no try block and
        // never receive null.
        try { return new JSONObject(s == null ? "{}" : s); }
        catch (Exception e) { return new JSONObject(); }
    }

    /**
     * Accepts a payload only when sections holds at least one non-empty array: an empty home plus
     * a store with one item passes, while an empty home alone fails, and so do sections whose
     * values are objects.
     */
    private static boolean usable(JSONObject j) {
        if (j == null) return false;
        JSONObject secs = j.optJSONObject("sections");
        if (secs == null) return false;
        JSONArray names = secs.names();
        if (names == null) return false;
        for (int i = 0; i < names.length(); i++) {
            JSONArray arr = secs.optJSONArray(names.optString(i));
            if (arr != null && arr.length() > 0) return true;
        }
        return false;
    }

    private void load() {
        SharedPreferences p = sp();
        String stored = p.getString("json", null);
        JSONObject sv = stored == null ? null : parse(stored);
        // A stored payload is merged only if it is usable; otherwise the seed alone is shown.
        if (sv != null && usable(sv)) {
            data = merge(seed, sv);
            updatedAt = sv.optString("updated_at", "");
            // A stored payload without updated_at falls back to the seed's value rather than
            // leaving it blank.
            if (updatedAt.length() <= 0) updatedAt = seed.optString("updated_at", "");
        } else {
            data = seed;
            updatedAt = seed.optString("updated_at", "");
            // Removing both json and up for a bad stored payload makes fromNetwork() false and
            // serverUpdatedAt() empty, which matches the seed that is now shown.
            if (stored != null) sp().edit().remove("json").remove("up").apply();
        }
        // The merge can still come out unusable, for instance when every overlay item in the only
        // seed section has an id the seed lacks, so the seed is the last resort.
        if (!usable(data)) data = seed;
        applyCachedNews();   // keep a prior successful news refresh across restarts
    }

    /**
     * Writes the last news list saved by refreshNews straight into the live sections, outside
     * merge(), so the home/news lock does not apply to it.
     */
    private void applyCachedNews() {
        String nw = sp().getString("news_json", null);
        // Strings shorter than four characters, such as an empty array, are skipped before
        // parsing; any parse or put failure leaves data as it was.
        if (nw == null || nw.length() < 4) return;
        try {
            JSONArray items = new JSONArray(nw);
            if (items.length() == 0) return;
            JSONObject secs = data.optJSONObject("sections");
            if (secs == null) { secs = new JSONObject(); data.put("sections", secs); }
            secs.put("news", items);
        } catch (Exception ignored) {}
    }

    /**
     * Reads the whole asset in 8 KB chunks and decodes it as UTF-8; any failure, including a
     * missing asset, returns "{}".
     */
    private String readAsset(String name) {
        try {
            InputStream in = ctx.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192]; int n;
            while ((n = in.read(b)) > 0) out.write(b, 0, n);
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) { return "{}"; }
    }

    // Two-layer merge over the bundled seed:
    //   - home and news are locked: the seed's list is kept, the overlay cannot touch it.
    //   - other sections: each overlay item enriches the seed item with the same id;
    //     overlay items without a seed match are dropped, blank overlay values are
    //     ignored, and price is only taken when price_verified is set.
    //   - a section the seed lacks is taken from the overlay as-is.
    private static boolean locked(String sec) {
        return "home".equals(sec) || "news".equals(sec);
    }

    /**
     * Example for store: seed [{id a, title X, price 10}] with overlay [{id a, blank title, price
     * 12}, {id b}] gives [{id a, title X, price 10}], because the blank title and the unverified
     * price are skipped and b has no seed match. With price_verified true, the price becomes 12.
     * Output follows overlay order, and seed items the overlay omits are not carried over.
     */
    private JSONArray mergeItems(String sec, JSONArray had, JSONArray add) {
        if (had == null) return add;           // nothing local yet
        if (locked(sec)) return had;           // curated: overlay cannot touch it
        HashMap<String, JSONObject> hm = new HashMap<>();
        for (int i = 0; i < had.length(); i++) {
            JSONObject o = had.optJSONObject(i);
            // Seed items without an id are keyed by the empty string, and when an id repeats, the
            // later item wins.
            if (o != null) hm.put(o.optString("id"), o);
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < add.length(); i++) {
            JSONObject o = add.optJSONObject(i);
            if (o == null) continue;
            JSONObject base = hm.get(o.optString("id"));
            if (base == null) continue;        // never ADD floor-less items
            // Works on a copy made by a string round trip, so the seed's own item is never
            // changed.
            JSONObject m = parse(base.toString());
            JSONArray keys = o.names();
            if (keys != null) for (int k = 0; k < keys.length(); k++) {
                String key = keys.optString(k);
                // Values are tested as text, so a number, boolean or nested object counts as
                // present and is copied with its original type through opt().
                String sv = o.optString(key, "");
                if (sv.length() == 0) continue; // overlay blank never starves the bundle
                if ("price".equals(key) && !o.optBoolean("price_verified", false)) continue;
                try { m.put(key, o.opt(key)); } catch (Exception ignored) {}
            }
            out.put(m);
        }
        return out;
    }

    private JSONObject merge(JSONObject seed, JSONObject sv) {
        // Starts from a fresh copy of the whole seed, so top-level keys such as updated_at always
        // come from the seed and only sections can change.
        JSONObject out = parse(seed == null ? "{}" : seed.toString());
        JSONObject os = out.optJSONObject("sections");
        if (os == null) { os = new JSONObject(); try { out.put("sections", os); } catch (Exception ignored) {} }
        JSONObject vs = sv == null ? null : sv.optJSONObject("sections");
        if (vs == null) return out;
        JSONArray names = vs.names();
        if (names == null) return out;
        for (int i = 0; i < names.length(); i++) {
            String sec = names.optString(i);
            JSONArray add = vs.optJSONArray(sec);
            if (add == null || add.length() == 0) continue;   // overlay blank: keep floor's whole section
            JSONArray had = os.optJSONArray(sec);
            try { os.put(sec, mergeItems(sec, had, add)); } catch (Exception ignored) {}
        }
        return out;
    }

    // ---- News ----------------------------------------------------------------

    private static final String[] AR_MONTHS = {"يناير","فبراير","مارس","أبريل","مايو","يونيو",
        "يوليو","أغسطس","سبتمبر","أكتوبر","نوفمبر","ديسمبر"};

    /**
     * Swaps each ASCII digit for the Arabic-Indic digit at the same index and leaves all other
     * characters untouched.
     */
    static String arDigits(String s) {
        char[] a = {'٠','١','٢','٣','٤','٥','٦','٧','٨','٩'};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append((c >= '0' && c <= '9') ? a[c - '0'] : c);
        }
        return sb.toString();
    }

    /**
     * Reads fixed positions of a yyyy-MM-dd prefix: a month field of 07 and a day field of 09 give
     * day 9, since parseInt drops the leading zero, followed by the seventh AR_MONTHS name. Short,
     * null or non-numeric input returns an empty string.
     */
    private static String arDate(String iso) {
        try {
            String d = iso.substring(8, 10), m = iso.substring(5, 7), y = iso.substring(0, 4);
            int mi = Integer.parseInt(m);
            if (mi < 1 || mi > 12) return "";
            return arDigits(String.valueOf(Integer.parseInt(d))) + " " + AR_MONTHS[mi - 1] + " " + arDigits(y);
        } catch (Exception e) { return ""; }
    }

    /** Parse news.json into app news items, or null if there are none. */
    private JSONArray parseNewsJson(String body) {
        try {
            JSONObject o = new JSONObject(body);
            JSONArray items = o.optJSONArray("items");
            if (items == null || items.length() == 0) return null;
            JSONArray out = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.optJSONObject(i);
                if (it == null) continue;
                String title = it.optString("title", "");
                if (title.length() == 0) continue;
                String time = it.optString("time", "");
                // A time shorter than ten characters cannot hold a yyyy-MM-dd prefix, so the
                // updated field is tried instead.
                if (time.length() < 10) time = it.optString("updated", "");
                // The source label prefers trust_note and falls back to the first source's name;
                // the link comes only from that first source.
                String url = "", src = it.optString("trust_note", "");
                JSONArray srcs = it.optJSONArray("sources");
                if (srcs != null && srcs.length() > 0) {
                    JSONObject s0 = srcs.optJSONObject(0);
                    if (s0 != null) { url = s0.optString("url", ""); if (src.length() == 0) src = s0.optString("name", ""); }
                }
                String summary = it.optString("summary", "");
                JSONObject n = new JSONObject();
                // Items without an id use their index in the list, with the same prefix.
                n.put("id", "nw-" + it.optString("id", String.valueOf(i)));
                n.put("title", title);
                n.put("date", arDate(time));
                // Without a summary, the subtitle repeats the formatted date, which may itself be
                // empty.
                n.put("subtitle", summary.length() > 0 ? summary : arDate(time));
                n.put("source", src.length() > 0 ? src : "فريج");
                n.put("url", url);
                out.put(n);
            }
            // Null when every item lacked a title, so refreshNews keeps the saved news instead of
            // writing an empty list.
            return out.length() == 0 ? null : out;
        } catch (Exception e) { return null; }
    }

    /** Parse a Blogger JSON feed into simple news items (Arabic), or null if there are none. */
    private JSONArray parseFeed(String body) {
        try {
            JSONObject root = new JSONObject(body);
            JSONObject feed = root.optJSONObject("feed");
            if (feed == null) return null;
            JSONArray entries = feed.optJSONArray("entry");
            if (entries == null || entries.length() == 0) return null;
            JSONArray out = new JSONArray();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject e = entries.optJSONObject(i);
                if (e == null) continue;
                JSONObject tN = e.optJSONObject("title");
                String title = tN == null ? "" : tN.optString("$t", "");
                if (title.length() == 0) continue;
                JSONObject pN = e.optJSONObject("published");
                String pub = pN == null ? "" : pN.optString("$t", "");
                String link = "";
                JSONArray links = e.optJSONArray("link");
                if (links != null) for (int k = 0; k < links.length(); k++) {
                    JSONObject lk = links.optJSONObject(k);
                    if (lk != null && "alternate".equals(lk.optString("rel"))) { link = lk.optString("href", ""); break; }
                }
                JSONObject item = new JSONObject();
                item.put("id", "tv-" + (pub.length() >= 10 ? pub.substring(0, 10) : "") + "-" + i);
                item.put("title", title);
                item.put("date", arDate(pub));
                item.put("subtitle", arDate(pub));
                item.put("source", "مدار TV");
                item.put("url", link);
                out.put(item);
            }
            return out.length() == 0 ? null : out;
        } catch (Exception e) { return null; }
    }

    /**
     * Returns null for any status other than 200 and throws on connection or read errors; the
     * connection is closed either way.
     */
    private String fetch(String u) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(u).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        c.setRequestProperty("accept", "application/json");
        try {
            if (c.getResponseCode() != 200) return null;
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192]; int n;
            while ((n = in.read(b)) > 0) out.write(b, 0, n);
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally { c.disconnect(); }
    }

    /** Pull fresh news from news.json into `news`; skipped if fetched within the last 10 min. */
    public void refreshNews(final Cb cb) {
        // Runs off the calling thread, so cb.done is invoked on this worker thread, not on the UI
        // thread.
        new Thread(new Runnable() {
            public void run() {
                long last = sp().getLong("news_at", 0);
                // 600000 ms is ten minutes; the shortcut also needs saved news, so the first call
                // always fetches, and a throttled call reports success without touching the
                // network.
                if (System.currentTimeMillis() - last < 600000L
                        && sp().getString("news_json", null) != null) {
                    cb.done(true, "أخبار فريج محدّثة");
                    return;
                }
                boolean ok = false; String msg; JSONArray items = null;
                try {
                    String body = fetch(Store.NEWS_JSON);
                    if (body != null) items = parseNewsJson(body);
                    // A failed fetch and an empty parse both leave news_json, news_at and data
                    // unchanged.
                    if (items == null) {
                        msg = "أخبار فريج مش جابت حاجة — الأخبار المحفوظة زي ما هي";
                    } else {
                        // Saving the list with its time lets applyCachedNews restore it after a
                        // restart, and it starts the ten-minute window.
                        sp().edit().putString("news_json", items.toString())
                            .putLong("news_at", System.currentTimeMillis()).apply();
                        // Replaces the news section wholesale in the live object, under the same
                        // lock as refresh's rebuild, so neither write is lost.
                        synchronized (Store.this) {
                            JSONObject secs = data.optJSONObject("sections");
                            if (secs == null) { secs = new JSONObject(); data.put("sections", secs); }
                            secs.put("news", items);
                        }
                        ok = true; msg = "أخبار فريج اتحدّثت";
                    }
                } catch (Exception e) {
                    msg = "مفيش اتصال بأخبار فريج — الأخبار المحفوظة زي ما هي";
                }
                cb.done(ok, msg);
            }
        }).start();
    }

    public interface Cb { void done(boolean ok, String message); }

    /**
     * Returns the live object itself, so a change made by one caller is seen by every other
     * reader.
     */
    public JSONObject data() { return data == null ? new JSONObject() : data; }
    public String updatedAt() { return updatedAt; }

    /** Used by the background SyncJob to detect genuinely-new content. */
    public String notifiedFp() { return sp().getString("notified_fp", ""); }
    public void setNotifiedFp(String fp) {
        // Null is stored as an empty string, which SyncJob reads as having no baseline yet.
        sp().edit().putString("notified_fp", fp == null ? "" : fp).apply();
    }

    /** Server's updated_at as stored at the last successful pull. */
    public String serverUpdatedAt() { return sp().getString("up", ""); }
    /** Raw live payload for self-check fingerprinting (stored JSON, else the bundled seed). */
    public String rawPayload() {
        // Returns the raw stored body rather than the merged data, so the fingerprint reflects
        // exactly what the server sent; before any successful refresh it is the seed text.
        String s = sp().getString("json", null);
        return s == null ? readAsset("seed.json") : s;
    }
    /** Fingerprint of the live payload. */
    public String payloadFp() { return Verify.fp(rawPayload()); }

    /** Fingerprint recorded at fetch time. */
    public String serverFp() { return sp().getString("srvfp", ""); }
    /** True if a server payload is stored (vs. only the bundled seed). */
    public boolean fromNetwork() { return sp().getString("json", null) != null; }

    /** Millis of the last successful network fetch, or 0 if never. */
    public long lastSync() { return sp().getLong("at", 0L); }

    /**
     * Pull once. Compares updatedAt and returns a message:
     *  - "المحتوى محدّث"                       (already current)
     *  - "المحتوى اتحدّث"                      (server had something newer)
     *  - rejection reason                       (fetch/schema failure)
     */
    public void refresh(final Cb cb) {
        // Runs on a new thread; cb.done is called on that thread.
        new Thread(new Runnable() {
            public void run() {
                boolean ok = false; String msg;
                HttpURLConnection c = null;
                try {
                    c = (HttpURLConnection) new URL(API).openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    c.setRequestProperty("accept", "application/json");
                    int code = c.getResponseCode();
                    // A non-200 status reports its code and leaves the stored payload and data
                    // unchanged.
                    if (code != 200) {
                        msg = "السيرفر رد " + code + " — بتشوف آخر نسخة محفوظة";
                    } else {
                        InputStream in = c.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] b = new byte[8192]; int n;
                        while ((n = in.read(b)) > 0) out.write(b, 0, n);
                        in.close();
                        String body = new String(out.toByteArray(), "UTF-8");
                        JSONObject j = parse(body);
                        // An unusable body is rejected before anything is written, so a bad
                        // response never replaces the stored payload.
                        if (!usable(j)) {
                            msg = "رد السيرفر مش مفهوم — بتشوف المحتوى المحفوظ";
                        } else {
                            String up = j.optString("updated_at", "");
                            // A blank server updated_at counts as no change, and so does one equal
                            // to the current value.
                            boolean nc = up.length() > 0 && !up.equals(updatedAt);
                            // Stores the raw body rather than the merged result, so load() merges
                            // it with the seed again on the next start; apply() writes to disk in
                            // the background.
                            sp().edit().putString("json", body)
                                .putString("up", up)
                                .putString("srvfp", Verify.fp(body))   // recorded at fetch time
                                .putLong("at", System.currentTimeMillis())
                                .apply();
                            JSONObject merged = merge(seed, j);
                            // The rebuilt object carries the seed's news, because that section is
                            // locked, so the saved news list is re-applied over it.
                            synchronized (Store.this) {
                                data = usable(merged) ? merged : seed;
                                applyCachedNews();
                            }
                            if (up.length() > 0) updatedAt = up;
                            msg = nc ? "المحتوى اتحدّث" : "المحتوى محدّث";
                            ok = true;
                        }
                    }
                } catch (Exception e) {
                    // Network and read failures end here and leave stored state untouched.
                    msg = "مفيش اتصال — بتشوف آخر نسخة محفوظة";
                } finally { if (c != null) c.disconnect(); }
                cb.done(ok, msg);
            }
        }).start();
    }
}
