/*
 * Runs SyncJob as the system would and counts the notifications it posts. The first test shows
 * that the first run only records a baseline and that a notification comes only after the served
 * payload changes. The second shows that opening a screen creates the channel, asks for the
 * notification permission and schedules the job, and that once the permission is granted no screen
 * asks again.
 */
package com.welvitix.hub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SyncTest extends Hosted {

    /**
     * Builds a new job each time and waits up to ten seconds for it to report finished. It returns
     * the total number of notifications posted so far, not the number posted by this run.
     */
    private int runJob() {
        SyncJob job = Robolectric.buildService(SyncJob.class).create().get();
        job.onStartJob(null);
        assertTrue(Start.waitFor(() -> shadowOf(job).getIsJobFinished()));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test public void firstRunLearnsTheBaselineAndOnlyAChangedPayloadNotifies() throws Exception {
        // The first run records the payload as a baseline and a second run on the same payload
        // finds no change, so neither posts anything.
        assertEquals(0, runJob());
        assertEquals(0, runJob());
        serve("app.json", "{\"updated_at\":\"2026-12-22T09:00:00Z\",\"sections\":{\"games\":[{\"id\":\"g1\",\"subtitle\":\"جديد\"}]}}");
        // The changed payload produces exactly one notification.
        assertEquals(1, runJob());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(Notify.CHANNEL, n.getChannelId());
        assertEquals(HomeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The count stays at 1 because a further run on the unchanged payload posts nothing new.
        assertEquals(1, runJob());
    }

    @Test public void screensMakeTheChannelAskForPermissionAndScheduleTheJob() {
        HomeActivity home = open(HomeActivity.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(Notify.CHANNEL));
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // The job is scheduled under SyncJob.ID.
        assertEquals(SyncJob.ID, ((android.app.job.JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0).getId());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(shadowOf(open(NewsActivity.class)).getLastRequestedPermission());
    }
}
