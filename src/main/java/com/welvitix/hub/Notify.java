/*
 * The app's notifications: one channel, the POST_NOTIFICATIONS request where the system requires
 * it (never for a self-check probe), and posting a notification that opens the app.
 */
package com.welvitix.hub;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Notify {

    /**
     * The same id is created in ensureChannel and given to the builder in post; a notification
     * built for an id with no channel would not be shown.
     */
    public static final String CHANNEL = "hub";
    /**
     * Gives each posted notification a new id, so a later one is added beside the earlier ones
     * rather than replacing them; it starts at 1 again in each new process.
     */
    private static int next = 1;

    private Notify() {}

    public static void ensureChannel(Context c) {
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not make a second one, which is why post
        // can call this before every notification.
        if (nm != null) nm.createNotificationChannel(new NotificationChannel(CHANNEL, "أولامي هَب", NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static void askPermission(Activity a) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, and probe launches are
        // skipped so a self-check screen is not held behind the system dialog; nothing is asked
        // once the permission is granted.
        if (Build.VERSION.SDK_INT >= 33 && !SelfCheck.isProbe(a) && a.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            a.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 7);
    }

    public static void post(Context c, String title, String text) {
        ensureChannel(c);
        // NEW_TASK is needed because c may be a non-activity context such as the application.
        Intent open = new Intent(c, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for a PendingIntent from API 31; request code 0 with the same
        // open intent lets every notification share one PendingIntent, and auto-cancel dismisses
        // the notification once it is tapped.
        Notification n = new Notification.Builder(c, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title).setContentText(text).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(c, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        ((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).notify(next++, n);
    }
}
