/*
 * The start: runs the app with Robolectric as its host and the stand-in server (stubs/standin) in
 * place of the remote hosts. It opens HomeActivity (or the activity named as the second argument),
 * carries out the steps of the file named as the first argument, and after each step prints the
 * visible text of the screen on top, the intents started, the toasts and the notifications
 * posted. Activities of the app that are started get launched, as the system would.
 *
 * Steps, one a line ('#' starts a comment):
 *   tap TEXT | longpress TEXT     a view showing TEXT (or the nearest tappable view around it)
 *   type HINT = TEXT              into the field with that hint
 *   back                          closes the screen on top
 *   wait                          lets background work finish
 *   sync                          runs SyncJob as the system runs a job
 *   download                      lets queued downloads finish as DownloadManager would
 *   grant install | grant notifications
 */
package com.welvitix.hub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.steps", args[0]);
        System.setProperty("start.screen", args.length > 1 ? args[1] : "HomeActivity");
        Result r = JUnitCore.runClasses(Start.class);
        for (Failure f : r.getFailures()) System.out.println("failed: " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private final List<Activity> screens = new ArrayList<>();
    private int toasts, notes;

    @Test
    public void run() throws Exception {
        StandIn.start(new File("stubs/www"));
        Application app = RuntimeEnvironment.getApplication();
        launch(new Intent(app, Class.forName("com.welvitix.hub." + System.getProperty("start.screen"))));
        report("start");
        for (String line : Files.readAllLines(new File(System.getProperty("start.steps")).toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            step(app, line);
            report(line);
        }
    }

    private void step(Application app, String line) throws Exception {
        String arg = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1).trim();
        Activity top = screens.get(screens.size() - 1);
        if (line.startsWith("tap ")) tappable(find(top, arg)).performClick();
        else if (line.startsWith("longpress ")) tappable(find(top, arg)).performLongClick();
        else if (line.startsWith("type ")) field(top, arg.substring(0, arg.indexOf('=')).trim()).setText(arg.substring(arg.indexOf('=') + 1).trim());
        else if (line.equals("back")) top.finish();
        else if (line.equals("wait")) settle(3000);
        else if (line.equals("sync")) { Robolectric.buildService(SyncJob.class).create().get().onStartJob(null); settle(2000); }
        else if (line.equals("download")) { finishDownloads(app); settle(2500); }
        else if (line.equals("grant install")) shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        else if (line.equals("grant notifications")) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        else throw new IllegalArgumentException("unknown step: " + line);
        settle(300);
    }

    private void launch(Intent it) throws Exception {
        screens.add(Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it).setup().get());
    }

    private void report(String step) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== " + step);
        for (int round = 0; round < 10; round++) {
            List<Intent> started = new ArrayList<>();
            for (Intent it; (it = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, it);
            if (started.isEmpty()) break;
            String last = null; int same = 0;
            for (Intent it : started) {
                String line = "  intent: " + (it.getComponent() != null ? it.getComponent().getShortClassName() : it.getAction())
                        + (it.getData() != null ? " " + it.getData() : "") + (it.getBooleanExtra(SelfCheck.PROBE, false) ? " (self-check probe)" : "")
                        + (it.hasExtra(Intent.EXTRA_INTENT) ? " " + it.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT) : "");
                if (line.equals(last)) { same++; continue; }
                if (same > 0) System.out.println(last + " ×" + (same + 1));
                else if (last != null) System.out.println(last);
                last = line; same = 0;
            }
            System.out.println(last + (same > 0 ? " ×" + (same + 1) : ""));
            for (Intent it : started)
                if (it.getComponent() != null && it.getComponent().getPackageName().equals(app.getPackageName())) launch(it);
            settle(200);
        }
        screens.removeIf(Activity::isFinishing);
        if (ShadowToast.shownToastCount() > toasts) { toasts = ShadowToast.shownToastCount(); System.out.println("  toast: " + ShadowToast.getTextOfLatestToast()); }
        List<Notification> ns = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; notes < ns.size(); notes++)
            System.out.println("  notification: " + ns.get(notes).extras.getString(Notification.EXTRA_TITLE) + " — " + ns.get(notes).extras.getString(Notification.EXTRA_TEXT));
        if (screens.isEmpty()) { System.out.println("  (no screen left)"); return; }
        Activity top = screens.get(screens.size() - 1);
        System.out.println("  [" + top.getClass().getSimpleName() + "]");
        for (TextView t : texts(top.getWindow().getDecorView()))
            System.out.println("  " + (t instanceof EditText && t.length() == 0 ? "[" + t.getHint() + "]" : t.getText()));
    }

    // ---- the host's helpers, also used by the tests

    /** Runs the main looper for about ms milliseconds while background threads work. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do { tick(); } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            tick();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Lets 25 ms pass, on the main looper's clock too. */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        try { Thread.sleep(25); } catch (InterruptedException ignored) {}
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text views under v, in order. */
    public static List<TextView> texts(View v) {
        List<TextView> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The first shown text view on the screen whose text is s, else the first that contains it. */
    public static TextView find(Activity a, String s) {
        List<TextView> all = texts(a.getWindow().getDecorView());
        for (TextView t : all) if (t.getText().toString().trim().equals(s)) return t;
        for (TextView t : all) if (t.getText().toString().contains(s)) return t;
        throw new AssertionError("no text \"" + s + "\" on " + a.getClass().getSimpleName());
    }

    public static EditText field(Activity a, String hint) {
        for (TextView t : texts(a.getWindow().getDecorView())) if (t instanceof EditText && hint.equals(String.valueOf(t.getHint()))) return (EditText) t;
        throw new AssertionError("no field \"" + hint + "\"");
    }

    /** v, or the nearest view around it that takes taps. */
    public static View tappable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            if (p.hasOnClickListeners() || p.isLongClickable()) return p;
        return v;
    }

    /** Does DownloadManager's part: fetches each queued download, stores it and marks it done. */
    public static void finishDownloads(Context c) throws Exception {
        DownloadManager dm = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = shadowOf(dm);
        android.database.Cursor all = dm.query(new DownloadManager.Query());
        while (all.moveToNext()) {
            long id = all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID));
            ShadowDownloadManager.ShadowRequest r = Shadow.extract(sdm.getRequest(id));
            if (r.getStatus() == DownloadManager.STATUS_SUCCESSFUL) continue;
            final File dest = new File(r.getDestination().getPath());
            dest.getParentFile().mkdirs();
            try (InputStream in = new URL(r.getUri().toString()).openStream()) { Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING); }
            Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/all_downloads"), id);
            shadowOf(c.getContentResolver()).registerInputStreamSupplier(content, () -> {
                try { return new FileInputStream(dest); } catch (Exception e) { throw new RuntimeException(e); }
            });
            r.setTotalSize(dest.length()); r.setBytesSoFar(dest.length());
            r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
    }
}
