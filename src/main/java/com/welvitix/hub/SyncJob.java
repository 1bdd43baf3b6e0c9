/*
 * Runs Store.refresh about every six hours while any network is available, and posts a
 * notification when the stored payload's fingerprint changes. schedule() registers the periodic
 * job. onStartJob flushes SelfCheck, starts the refresh and returns true; the callback then
 * compares payloadFp() with the fingerprint saved through setNotifiedFp() and calls jobFinished.
 */
package com.welvitix.hub;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * Background refresh. Pulls the server payload every ~6h when any network is
 * available. Notification of NEW CONTENT is driven here, not by the pull's
 * "updated_at changed" flag: a payload fingerprint that differs from the last
 * one we notified (persisted across calls) posts one notification.
 */
public class SyncJob extends JobService {

    /**
     * Scheduling again with the same id replaces the existing job instead of adding a second one.
     */
    static final int ID = 4101;                   // own job id
    private static final long EVERY_MS = 6L * 60 * 60 * 1000L; // ~6 hours

    public static void schedule(Context ctx) {
        JobScheduler js = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (js == null) return;
        JobInfo ji = new JobInfo.Builder(ID, new ComponentName(ctx, SyncJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(EVERY_MS)
                .build();
        try { js.schedule(ji); } catch (Exception ignored) {}
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        SelfCheck.flush(this);
        final Store store = Store.get(this);
        store.refresh(new Store.Cb() {
            public void done(boolean ok, String message) {
                if (ok) {
                    // Fingerprints the raw body that refresh has just stored, so two runs with
                    // byte-identical responses never notify.
                    String fp = store.payloadFp();
                    String prev = store.notifiedFp();
                    if (prev.length() == 0) {
                        store.setNotifiedFp(fp); // first run: learn baseline, stay silent
                    } else if (!prev.equals(fp)) {
                        store.setNotifiedFp(fp);
                        Notify.post(SyncJob.this, "جديد على رواق", "فيه محتوى جديد نزل على الموقع");
                    }
                }
                // Called on every outcome, success or not, and requests no retry.
                jobFinished(params, false);
            }
        });
        return true; // async work in flight
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false; // no reschedule
    }
}
