/*
 * Keeps a cookie-based account session in the "hub-auth" preferences. login posts the id and
 * password and stores the returned cookie and the sign-in time, then fetches the account and saves
 * a slim id/name/created profile. refresh re-reads the account with the stored cookie and wipes
 * the session on a 401; logout tells the server when a cookie exists, then clears the local keys.
 * The network steps run on a new thread through the shared call helper, and their Cb results are
 * posted to the main looper. Getters such as signedIn, name and created read only the stored
 * preferences and never touch the network.
 */
package com.welvitix.hub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * حساب المستخدم داخل التطبيق — تسجيل دخول وجلسة بالكوكي:
 *
 *     POST /api/login            { id, password }  → Set-Cookie أو cookie في الرد
 *     GET  /api/me               (بالـ Cookie)     → بيانات الحساب
 *     GET  /api/account/session  (بالـ Cookie)
 *     POST /api/logout
 */
public class Auth {

    public static final String SITE = "https://hub.example";

    /**
     * The endpoints are built by appending fixed paths to SITE, so changing SITE moves all four
     * together.
     */
    public static final String LOGIN = SITE + "/api/login";
    public static final String ME = SITE + "/api/me";
    public static final String SESSION = SITE + "/api/account/session";
    public static final String LOGOUT = SITE + "/api/logout";

    /**
     * One preference file holds three keys: "cookie", "signed_at" and "profile"; refresh and
     * logout remove all three together.
     */
    public static final String PREFS = "hub-auth";

    private Auth() {}

    /**
     * login, refresh and logout deliver the result on the main thread through post. The one
     * exception is refresh's not-signed-in case, which calls back directly on the caller's thread.
     */
    public static interface Cb {
        void done(boolean ok, String message);
    }

// ═══════════════ تخزين ═══════════════

    private static SharedPreferences prefs(Context c) {
        // Going through the application context means any Context passed in reaches the same
        // private preference file.
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean signedIn(Context c) {
        // Signed in only means a non-empty cookie is stored; the server is not asked until
        // refresh.
        return prefs(c).getString("cookie", "").length() > 0;
    }

    public static String cookie(Context c) {
        return prefs(c).getString("cookie", "");
    }

    public static String signedAt(Context c) {
        return prefs(c).getString("signed_at", "");
    }

    // ملف مختصر للحساب (id/name/created)، عشان العرض يقرأ منه
    // من غير ما يكلم الشبكة في كل مرة.
    private static String profile(Context c) {
        // The default "{}" lets lookups before any login parse to an empty object.
        return prefs(c).getString("profile", "{}");
    }

    private static String profile(Context c, String k) {
        // A missing key or unparsable profile yields "" instead of throwing.
        try {
            return new JSONObject(profile(c)).optString(k, "");
        } catch (Throwable e) {
            return "";
        }
    }

    public static String welvitixId(Context c) {
        return profile(c, "id");
    }

    public static String name(Context c) {
        String n = profile(c, "name");
        // The display name falls back to the id; when both are empty the result is "".
        return n.length() > 0 ? n : welvitixId(c);
    }

    public static String created(Context c) {
        // saveProfile stores "created" as the decimal text of the server's number, or "" when it
        // was 0 or absent.
        return profile(c, "created");
    }

    /** المسارات اللي التطبيق بيكلّمها، مفصولة بمسافة. */
    public static String endpoints() {
        return LOGIN + " " + ME + " " + SESSION + " " + LOGOUT;
    }

// ═══════════════ اللوجن ═══════════════

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** نداء HTTP. بيرجّع الرد كـ JSONObject، ومعاه الـ status والـ Set-Cookie. */
    private static JSONObject call(String url, String method, String body, String cookie,
            String[] outStatus, String[] outCookie) {
        // call never throws. A connection failure sets status "0" and returns an empty object, a
        // non-JSON body also gives an empty object, and the status and cookie slots are filled
        // only when their arrays are non-null and non-empty.
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(15000);
            con.setReadTimeout(20000);
            con.setRequestMethod(method);
            con.setRequestProperty("Accept", "application/json");
            if (cookie != null && cookie.length() > 0) con.setRequestProperty("Cookie", cookie);
            // A null body means no request body is sent (the GET calls); setDoOutput must be set
            // before the stream is opened.
            if (body != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream os = con.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            // Reading the response code sends the request; the status and cookie are captured
            // before the body is read.
            int code = con.getResponseCode();
            if (outStatus != null && outStatus.length > 0) outStatus[0] = String.valueOf(code);
            if (outCookie != null && outCookie.length > 0) outCookie[0] = setCookie(con);
            // For codes of 400 and up the error stream is read, so a server's JSON error text
            // still reaches login; a null stream becomes "".
            InputStream is = code >= 400 ? con.getErrorStream() : con.getInputStream();
            String text = is == null ? "" : read(is);
            try {
                return new JSONObject(text.length() == 0 ? "{}" : text);
            } catch (Throwable e) {
                return new JSONObject();
            }
        } catch (Throwable e) {
            // A status of "0" marks a connection that never got a response; login then reports
            // "HTTP 0".
            if (outStatus != null && outStatus.length > 0) outStatus[0] = "0";
            return new JSONObject();
        } finally {
            if (con != null) con.disconnect();
        }
    }

    // من كل Set-Cookie بناخد اللي قبل أول ; (الاسم=القيمة) ونجمّعهم
    // بـ "; " عشان يرجعوا زي ما هم في Cookie بعدين.
    private static String setCookie(HttpURLConnection con) {
        try {
            List<String> all = con.getHeaderFields().get("Set-Cookie");
            // The lowercase name is tried as a second lookup when the first finds nothing.
            if (all == null || all.isEmpty()) all = con.getHeaderFields().get("set-cookie");
            if (all == null) return "";
            StringBuilder sb = new StringBuilder();
            for (String h : all) {
                if (h == null) continue;
                // Only the part before the first ';' is kept. For example, "sid=abc; Path=/;
                // HttpOnly" and "t=1" become "sid=abc; t=1". Parts with no '=' or starting with
                // '=' are skipped.
                String pair = h.split(";")[0].trim();
                if (pair.indexOf('=') <= 0) continue;
                if (sb.length() > 0) sb.append("; ");
                sb.append(pair);
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static String read(InputStream is) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = is.read(b)) > 0) out.write(b, 0, n);
            is.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (Throwable e) {
            return "";
        }
    }

    /** بيدخل بحساب موجود (بالمعرّف وكلمة السر). */
    public static void login(Context ctx, final String id, final String password,
            final Cb cb) {
        final Context app = ctx.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String[] code = new String[1];
                final String[] cook = new String[1];
                String payload = "{}";
                try {
                    // JSONObject escapes the values; if building fails, the payload stays "{}".
                    payload = new JSONObject().put("id", id).put("password", password).toString();
                } catch (Throwable ignore) {}
                JSONObject r = call(LOGIN, "POST", payload, null, code, cook);
                final String err = r.optString("error", "");
                // A 200 with a non-empty "error" field still counts as a failure. The message
                // prefers that error text, otherwise for example "HTTP 403".
                if (!"200".equals(code[0]) || err.length() > 0) {
                    final String m = err.length() > 0 ? err : ("HTTP " + code[0]);
                    post(new Runnable() { public void run() { cb.done(false, m); } });
                    return;
                }
                String c = cook[0] == null ? "" : cook[0];
                // A cookie from the response headers wins; the body's "cookie" field is used only
                // when the headers gave none.
                if (c.length() == 0) c = r.optString("cookie", "");   // لو رجعت في الـ body
                if (c.length() == 0) {
                    post(new Runnable() { public void run() { cb.done(false, "مفيش جلسة في رد السيرفر"); } });
                    return;
                }
                // The cookie and the time are saved before the account fetch, so the session is
                // kept even if /api/me fails. Locale.US keeps the time's digits in Latin form.
                prefs(app).edit()
                    .putString("cookie", c)
                    .putString("signed_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()))
                    .apply();
                // بعد الدخول على طول نجيب بيانات الحساب من /api/me ونخزنها.
                JSONObject me = call(ME, "GET", null, c, null, null);
                saveProfile(app, me, id);
                post(new Runnable() { public void run() { cb.done(true, ""); } });
            }
        }).start();
    }

    /** /api/me — بنحدّث منه ملف الحساب، ونعرف به الكوكي انتهى ولا لأ. */
    public static void refresh(Context ctx, final Cb cb) {
        final Context app = ctx.getApplicationContext();
        final String cookie = cookie(app);
        // This early return calls cb synchronously on the caller's thread rather than through
        // post.
        if (cookie.length() == 0) { cb.done(false, "مش مسجّل"); return; }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String[] code = new String[1];
                JSONObject r = call(ME, "GET", null, cookie, code, null);
                // 401 يعني الكوكي خلص — نمسحه ونطلب تسجيل دخول تاني.
                if ("401".equals(code[0])) {
                    // Only a 401 clears the session; any other non-200 status, including "0",
                    // keeps the cookie and just reports the code.
                    prefs(app).edit().remove("cookie").remove("profile").remove("signed_at").apply();
                    post(new Runnable() { public void run() { cb.done(false, "الجلسة انتهت — سجّل دخول تاني"); } });
                    return;
                }
                if (!"200".equals(code[0])) {
                    final String m = "مش قادر أجيب الحساب (HTTP " + code[0] + ")";
                    post(new Runnable() { public void run() { cb.done(false, m); } });
                    return;
                }
                // If the response has no id, the id already stored is kept.
                saveProfile(app, r, welvitixId(app));
                post(new Runnable() { public void run() { cb.done(true, ""); } });
            }
        }).start();
    }

    public static void logout(Context ctx, final Cb cb) {
        final Context app = ctx.getApplicationContext();
        final String cookie = cookie(app);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The server's answer is ignored; local keys are cleared and ok=true is reported
                // regardless.
                if (cookie.length() > 0) call(LOGOUT, "POST", "{}", cookie, null, null);
                prefs(app).edit().remove("cookie").remove("profile").remove("signed_at").apply();
                post(new Runnable() { public void run() { cb.done(true, ""); } });
            }
        }).start();
    }

    // بنخزن من رد /api/me الحقول دي بس (id/name/created).
    // لو الرد مفيهوش id بنستخدم fallbackId.
    private static void saveProfile(Context c, JSONObject me, String fallbackId) {
        // The name comes from the nested "profile" object, not the top level. For example,
        // {"id":"u7","profile":{"name":"N"},"created":12} is stored as
        // {"id":"u7","name":"N","created":"12"}. Any exception leaves the previous profile
        // untouched.
        try {
            String id = me.optString("id", "");
            if (id.length() == 0) id = fallbackId == null ? "" : fallbackId;
            JSONObject profile = me.optJSONObject("profile");
            String name = profile == null ? "" : profile.optString("name", "");
            JSONObject slim = new JSONObject();
            slim.put("id", id);
            slim.put("name", name);
            long created = me.optLong("created", 0);
            slim.put("created", created != 0 ? String.valueOf(created) : "");
            prefs(c).edit().putString("profile", slim.toString()).apply();
        } catch (Throwable ignore) {}
    }

    public static String stateLabel(Context c) {
        // The label reflects only whether a cookie is stored.
        return signedIn(c) ? "مسجّل" : "مش مسجّل";
    }

}
