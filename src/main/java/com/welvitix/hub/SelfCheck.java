/*
 * The app's self-check. start() runs it off the UI thread: each claim row {name, actual,
 * expected} is judged with Verify.value (an expected value that is still empty is a warning), each
 * link is fetched (the content and version bodies must carry a dated updated_at), each asset must
 * open, the configured thumbs must decode where the screen expects images, and every screen is
 * launched as a probe that reports itself shown or failed. Result lines carry "فشل" for a failure
 * and "تحذير" for a warning. flush() keeps the last summary and detail in the preferences, where
 * a later start without a run of its own reads them. The owner flag lives there too.
 */
package com.welvitix.hub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class SelfCheck {

    public interface ImageExpecting { boolean expectsImages(); }

    /** Rows of {name, actual, expected}, read each time the check runs. */
    public interface Claims { String[][] pairs(); }

    static final String PROBE = "selfcheck_probe";
    private static final String PREFS = "hub-selfcheck";
    private static final int OK = 0, WARN = 1, FAIL = 2;

    private static String dataUrl = "", versionUrl = "";
    private static String[] thumbs = {};
    private static String[] links = {};
    private static Claims claims;
    private static final List<String> lines = new ArrayList<>();
    private static final int[] counts = new int[3];
    /** Screen errors since the last start, carried into the next run. */
    private static final List<String> screenErrors = new ArrayList<>();
    private static volatile boolean running;
    private static Context app;

    private SelfCheck() {}

    private static SharedPreferences sp(Context c) {
        app = c.getApplicationContext();
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void record(int kind, String text) {
        synchronized (lines) {
            // Passed lines go before the warnings and failures, so the last lines, the ones that
            // detail(n) shows, are the ones that matter.
            lines.add(kind == OK ? counts[OK] : lines.size(), (kind == FAIL ? "فشل: " : kind == WARN ? "تحذير: " : "✓ ") + text);
            counts[kind]++;
        }
    }

    public static void configure(String data, String version, String[] thumbFiles) {
        dataUrl = data; versionUrl = version; thumbs = thumbFiles == null ? new String[0] : thumbFiles;
    }

    public static void claims(Claims c) { claims = c; }

    public static void links(String... urls) { links = urls == null ? new String[0] : urls; }

    public static boolean isProbe(Activity a) { return a.getIntent().getBooleanExtra(PROBE, false); }

    public static void probeShown(Activity a) {
        record(OK, "شاشة " + a.getClass().getSimpleName() + " اتعرضت");
        a.finish();
    }

    public static void screenError(Activity a, Throwable e) {
        String line = "شاشة " + a.getClass().getSimpleName() + ": " + e;
        synchronized (lines) { screenErrors.add(line); }
        record(FAIL, line);
    }

    /** Starts a run unless one is under way; its results replace the last run's. */
    public static void start(final Activity act, final Class<?>[] acts, final String[] assets) {
        if (running) return;
        running = true;
        sp(act);
        synchronized (lines) {
            lines.clear(); counts[OK] = counts[WARN] = counts[FAIL] = 0;
            for (String e : screenErrors) record(FAIL, e);
            screenErrors.clear();
        }
        final boolean images = act instanceof ImageExpecting && ((ImageExpecting) act).expectsImages();
        new Thread(new Runnable() { public void run() {
            try {
                long now = System.currentTimeMillis();
                String[][] rows = claims == null ? new String[0][] : claims.pairs();
                for (String[] r : rows) {
                    if (r[2] == null || r[2].trim().length() == 0) { record(WARN, r[0] + " لسه من غير قيمة متوقعة"); continue; }
                    String v = Verify.value(r[1], r[2], now);
                    if (v.length() == 0) record(OK, r[0]); else record(FAIL, r[0] + " " + v + " (" + r[1] + " ≠ " + r[2] + ")");
                }
                for (String u : links) checkLink(u);
                for (String a : assets) {
                    try { act.getAssets().open(a).close(); record(OK, a); }
                    catch (Exception e) { record(FAIL, a + " مش موجود"); }
                }
                if (images) for (String t : thumbs) {
                    if (Thumbs.get(app, t) != null) record(OK, t); else record(FAIL, t + " مش بتتفتح");
                }
                act.runOnUiThread(new Runnable() { public void run() {
                    for (Class<?> c : acts) {
                        try { act.startActivity(new Intent(act, c).putExtra(PROBE, true)); }
                        catch (Throwable e) { record(FAIL, "شاشة " + c.getSimpleName() + ": " + e); }
                    }
                }});
            } finally { running = false; }
        }}).start();
    }

    private static void checkLink(String u) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(u).openConnection();
            c.setConnectTimeout(10000); c.setReadTimeout(10000);
            int code = c.getResponseCode();
            if (code != 200) { record(FAIL, u + " رد " + code); return; }
            if (!u.equals(dataUrl) && !u.equals(versionUrl)) { record(OK, u); return; }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192]; int n;
            while ((n = in.read(b)) > 0) out.write(b, 0, n);
            in.close();
            String up = Verify.updatedAtOf(new String(out.toByteArray(), "UTF-8"));
            if (Verify.isDate(up)) record(OK, u + " " + up); else record(FAIL, u + " مفيهوش updated_at سليم");
        } catch (Exception e) {
            record(FAIL, u + " مفيش اتصال");
        } finally { if (c != null) c.disconnect(); }
    }

    public static boolean hasFailures() { synchronized (lines) { return counts[FAIL] > 0; } }

    public static String summary() {
        synchronized (lines) {
            if (running) return "الفحص شغال… " + Shoof.ar(lines.size());
            if (lines.isEmpty()) return app == null ? "الفحص لسه مابدأش" : sp(app).getString("summary", "الفحص لسه مابدأش");
            return "فحص ذاتي: سليم " + Shoof.ar(counts[OK]) + " · تحذير " + Shoof.ar(counts[WARN]) + " · فشل " + Shoof.ar(counts[FAIL]);
        }
    }

    /** The last n result lines, one a line. */
    public static String detail(int n) {
        List<String> src;
        synchronized (lines) { src = new ArrayList<>(lines); }
        if (src.isEmpty() && app != null) {
            String kept = sp(app).getString("detail", "");
            if (kept.length() > 0) for (String l : kept.split("\n")) src.add(l);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(0, src.size() - n); i < src.size(); i++) sb.append(src.get(i)).append('\n');
        return sb.toString();
    }

    public static void paint(TextView t) {
        t.setText(summary());
        t.setTextColor(hasFailures() ? 0xFFff5555 : BaseScreen.DIM);
    }

    public static boolean owner(Context c) { return sp(c).getBoolean("owner", false); }

    public static void setOwner(Context c, boolean on) { sp(c).edit().putBoolean("owner", on).apply(); }

    /** Keeps this process's last results for a later start. */
    public static void flush(Context c) {
        String d = detail(Integer.MAX_VALUE), s = summary();
        synchronized (lines) { if (lines.isEmpty()) return; }
        sp(c).edit().putString("summary", s).putString("detail", d).apply();
    }
}
