/*
 * Checks a published app list for a newer build of this app, downloads it and hands it to the
 * system installer. check() fetches the list on a background thread, picks the entry whose "f"
 * equals FILE and stores its versionCode, version name, sha256 and size in a private preferences
 * file. available() and the label methods compare those stored values with the installed
 * versionCode, so they report nothing new until a check has succeeded. start() needs that stored
 * versionCode and sha256, enqueues the download, polls for completion once a second, verifies the
 * SHA-256 through shaOk() and then launches the installer on the main thread.
 */
package com.welvitix.hub;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

/** Self-update: reads the published version from apps.json, downloads the APK through DownloadManager, checks its SHA-256 and hands it to the installer. */
public class Update {
    /**
     * ok reports success; check() passes an empty message on success and a user-facing message on
     * failure.
     */
    public interface Cb { void done(boolean ok, String msg); }

    public static final boolean ENABLED = true;

    public static final String APPS = "https://downloads.example/dl/apps.json";
    public static final String URL  = "https://downloads.example/dl/hub.apk";
    /**
     * Only used to match the "f" field of list entries; the downloaded file is saved under a name
     * built from the published version instead.
     */
    public static final String FILE = "welvitix-hub.apk";
    /**
     * Holds pub_vc, pub_ver, pub_sha and pub_size, all written only by check().
     */
    public static final String PREFS = "hub-update";

    private Update() {}

    private static SharedPreferences prefs(Context c) {
        // Going through the application context means every caller reads and writes the same
        // preferences file, whatever Context it passes in.
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** versionCode of the installed build, 0 when it cannot be read. */
    public static int installed(Context c) {
        // Any failure yields 0, which makes available() false.
        try { return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode; }
        catch (Throwable e) { return 0; }
    }

    /**
     * Stays 0 until a check() has stored a positive versionCode.
     */
    public static int published(Context c) { return prefs(c).getInt("pub_vc", 0); }
    public static String publishedName(Context c) { return prefs(c).getString("pub_ver", ""); }
    private static String publishedSha(Context c) { return prefs(c).getString("pub_sha", ""); }

    /** True only when both versionCodes are known and the published one is above the installed one. */
    public static boolean available(Context c) {
        int pub = published(c), inst = installed(c);
        // Example: published 12 and installed 11 gives true; installed 0 (unreadable) or published
        // 0 (never checked) gives false.
        return pub > 0 && inst > 0 && pub > inst;
    }

    /** Status line: either the new version, "on the latest", or that the published version is not known yet. */
    public static String stateLabel(Context c) {
        if (published(c) == 0) return "مش عارف آخر نسخة — اضغط فحص";
        if (available(c)) return "فيه نسخة جديدة " + publishedName(c) + " (" + published(c) + ")";
        return "أنت على آخر نسخة";
    }

    /** Like stateLabel, but compares the published and installed versionCodes directly. */
    public static String expectedLabel(Context c) {
        // Unlike stateLabel, an unreadable installed version (0) with published 5 takes the
        // new-version branch, because 5 > 0 here while available() needs both values above 0.
        int pub = published(c), inst = installed(c);
        if (pub == 0) return "مش عارف آخر نسخة — اضغط فحص";
        if (pub > inst) return "فيه نسخة جديدة " + publishedName(c) + " (" + pub + ")";
        return "أنت على آخر نسخة";
    }

    /** Reads apps.json for the entry whose "f" == FILE and records version/versionCode/sha256/size. Off the UI thread. The done callback is delivered ON THE MAIN THREAD. */
    public static void check(Context c, final Cb cb) {
        // The worker thread keeps only the application context, so it holds no reference to the
        // calling Activity.
        final Context app = c.getApplicationContext();
        new Thread(new Runnable() { public void run() {
            String json = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(APPS).openConnection();
                // Timeouts are 15 s to connect and 20 s per read; hitting either lands in the
                // catch and reports failure.
                conn.setConnectTimeout(15000); conn.setReadTimeout(20000);
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[4096]; int n;
                while ((n = in.read(b)) > 0) bos.write(b, 0, n);
                in.close(); conn.disconnect();
                // The whole body is buffered first and decoded as UTF-8 only once the stream is
                // finished.
                json = new String(bos.toByteArray(), "UTF-8");
            } catch (Throwable e) { done(cb, false, "مش قادر أقرأ قائمة التطبيقات"); if (conn != null) conn.disconnect(); return; }
            try {
                JSONArray arr = new JSONArray(json);
                JSONObject hit = null;
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject e = arr.optJSONObject(i);
                    // The first matching entry wins; later duplicates with the same "f" are
                    // ignored.
                    if (e != null && FILE.equals(e.optString("f", ""))) { hit = e; break; }
                }
                if (hit == null) { done(cb, false, "التطبيق مش موجود في القائمة المنشورة"); return; }
                int vc = hit.optInt("versionCode", 0);
                // A missing or non-positive versionCode returns before any write, so values from
                // an earlier successful check stay in place.
                if (vc <= 0) { done(cb, false, "المدخل المنشور مفيهوش versionCode"); return; }
                // The version name falls back from "version" to "versionName" to empty; a missing
                // sha256 is stored as empty, which later makes start() refuse to download.
                prefs(app).edit().putInt("pub_vc", vc).putString("pub_ver", hit.optString("version", hit.optString("versionName", ""))).putString("pub_sha", hit.optString("sha256", "")).putString("pub_size", String.valueOf(hit.optInt("size", 0))).apply();
                done(cb, true, "");
            } catch (Throwable e) { done(cb, false, "رد السيرفر مش JSON سليم"); }
        }}).start();
    }

    private static void done(final Cb cb, final boolean ok, final String m) {
        // Posting to the main looper lets callbacks update the UI directly, whichever thread
        // produced the result.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() { public void run() { cb.done(ok, m); } });
    }

    /** Entry point: if the published versionCode is above what is installed → download via DownloadManager → sha256-verify → hand to the installer. If already on the latest → skip. */
    public static void start(final Activity act, final Cb cb) {
        // A device that was never checked also ends here, because available() needs a stored
        // versionCode above 0.
        if (!available(act)) { cb.done(false, "أنت على آخر نسخة"); return; }
        try {
            // Without install permission the user is sent to the per-app unknown-sources settings
            // screen and has to call start() again afterwards.
            if (!act.getPackageManager().canRequestPackageInstalls()) {
                cb.done(false, "اسمح للتطبيق يثبّت التحديث، وبعدها اضغط تحديث تاني");
                try { act.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + act.getPackageName()))); } catch (Throwable z) {}
                return;
            }
        } catch (Throwable warm) {}
        final DownloadManager dm = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) { cb.done(false, "التحميل مش متاح على الجهاز ده"); return; }
        final String sha = publishedSha(act), name = publishedName(act);
        // The download is refused when the hash is empty, so every APK that reaches the installer
        // has been compared with a published hash.
        if (sha.length() == 0) { cb.done(false, "المدخل المنشور مفيهوش sha256"); return; }
        final long did;
        try {
            DownloadManager.Request r = new DownloadManager.Request(Uri.parse(URL));
            r.setTitle("أولامي هَب " + name); r.setDescription("بينزّل التحديث"); r.setMimeType("application/vnd.android.package-archive");
            r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file lands in the app's external files Downloads directory, with the published
            // version name in its file name.
            r.setDestinationInExternalFilesDir(act, Environment.DIRECTORY_DOWNLOADS, "welvitix-hub-" + name + ".apk");
            did = dm.enqueue(r);
        } catch (Throwable e) { cb.done(false, "مش قادر أبدأ التحميل"); return; }
        // cb is called synchronously on the caller's thread here; later outcomes (corrupt file,
        // timeout, install launch) are reported only as toasts or by the installer opening.
        cb.done(true, "بنزّل التحديث…");
        new Thread(new Runnable() { public void run() {
            // 900 one-second polls give the download about 15 minutes before giving up.
            for (int i = 0; i < 900; i++) {
                try { Thread.sleep(1000); } catch (Throwable t) {}
                Uri u = dm.getUriForDownloadedFile(did);
                // The Uri stays null until DownloadManager has finished the file, so unfinished
                // downloads just loop again.
                if (u == null) continue;
                if (!shaOk(act, did, sha)) {
                    done(new Cb() { public void done(boolean k, String m) {} }, false, "");
                    // A hash mismatch deletes the download through DownloadManager so the file
                    // cannot be installed later.
                    post(act, "الملف اللي نزل تالف — التحديث اتلغى"); dm.remove(did); return;
                }
                // The read-grant flag lets the installer open the content Uri, and NEW_TASK is
                // added because the intent is started outside the normal activity flow.
                Intent it = new Intent(Intent.ACTION_VIEW); it.setDataAndType(u, "application/vnd.android.package-archive"); it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION); postIntent(act, it); return;
            }
            // Reached only when no Uri appeared within the polling window; the download itself
            // keeps running.
            post(act, "التحميل خد وقت طويل — افتح الإشعار");
        }}).start();
    }

    private static void post(final Activity a, final String msg) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() { public void run() { try { Toast.makeText(a, msg, Toast.LENGTH_LONG).show(); } catch (Throwable t) {} } });
    }

    private static void postIntent(final Activity a, final Intent it) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() { public void run() {
            // If no activity can handle the install intent, the user is pointed to the download
            // notification instead.
            try { a.startActivity(it); } catch (Throwable e) { post(a, "افتح الإشعار عشان تثبّت"); }
        }});
    }

    private static boolean shaOk(Context c, long did, String expect) {
        Cursor cur = null; InputStream in = null;
        try {
            DownloadManager dm = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
            cur = dm.query(new DownloadManager.Query().setFilterById(did));
            if (cur == null || !cur.moveToFirst()) return false;
            // Anything other than STATUS_SUCCESSFUL counts as a failed check, so a partial file is
            // never hashed.
            if (cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) return false;
            Uri u = dm.getUriForDownloadedFile(did);
            if (u == null) return false;
            // the downloaded file is exposed as a content:// Uri, so read it through the resolver
            in = c.getContentResolver().openInputStream(u);
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] b = new byte[8192]; int n;
            while ((n = in.read(b)) > 0) md.update(b, 0, n);
            // Each byte becomes two lowercase hex digits, 64 characters in all; equalsIgnoreCase
            // also accepts a published hash written in uppercase.
            StringBuilder sb = new StringBuilder(); for (byte x : md.digest()) sb.append(String.format("%02x", x));
            return sb.toString().equalsIgnoreCase(expect);
        } catch (Throwable e) { return false;
        } finally { try { if (in != null) in.close(); } catch (Throwable z) {} try { if (cur != null) cur.close(); } catch (Throwable z) {} }
    }
}
