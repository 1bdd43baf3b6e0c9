/*
 * Tests the update banner on the account screen, which a served version file reports as version
 * 1.5 (code 15). Without install permission the tap sends the user to the unknown-sources
 * settings. With permission the file is downloaded and handed to the installer as a package
 * archive, unless its content does not match, in which case a toast is shown and the installer is
 * never started.
 */
package com.welvitix.hub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends Hosted {

    /** On حسابي, where no content refresh re-renders the banner away. */
    private AccountActivity tapBanner() {
        // Waits for the banner, checks the version label, and clears earlier started intents so
        // started() afterwards returns only what the tap launched.
        AccountActivity home = open(AccountActivity.class);
        assertTrue(Start.waitFor(() -> shows(home, "⬇ فيه نسخة جديدة 1.5 — اضغط للتحديث")));
        assertEquals("فيه نسخة جديدة 1.5 (15)", Update.stateLabel(app));
        shadowOf(app).clearNextStartedActivities();
        Start.find(home, "فيه نسخة جديدة").performClick();
        return home;
    }

    @Test public void withoutInstallPermissionTheUserIsSentToTheSettings() {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        AccountActivity home = tapBanner();
        assertEquals("اسمح للتطبيق يثبّت التحديث، وبعدها اضغط تحديث تاني", home.status.getText().toString());
        // The tap opens the unknown-sources settings screen.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started().getAction());
    }

    @Test public void theDownloadIsCheckedAndHandedToTheInstaller() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        AccountActivity home = tapBanner();
        assertEquals("بنزّل التحديث…", home.status.getText().toString());
        // The download stays queued until finishDownloads fetches the file and marks it
        // successful.
        Start.finishDownloads(app);
        Intent[] install = new Intent[1];
        assertTrue(Start.waitFor(() -> (install[0] = started()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test public void aWrongHashStopsTheUpdate() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Other bytes under hub.apk make the downloaded file fail its check.
        serve("hub.apk", "something else");
        tapBanner();
        Start.finishDownloads(app);
        assertTrue(Start.waitFor(() -> "الملف اللي نزل تالف — التحديث اتلغى".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(started());
    }
}
