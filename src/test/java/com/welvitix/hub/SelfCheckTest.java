/*
 * Exercises SelfCheck through real screens and directly. The first test turns owner mode on from
 * the account screen, lets the probe screens the check launches render, and compares the stored
 * content fingerprint with a server one. The second feeds SelfCheck its own claims, links and
 * assets and checks how each is judged, how the counts are summed, the status colour and the saved
 * summary. The third checks that a screen whose render throws is reported as a failure, and that a
 * probe screen finishes without starting anything.
 */
package com.welvitix.hub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

public class SelfCheckTest extends Hosted {

    /**
     * A screen whose render always throws, so the self-check records a render failure for it; the
     * other overrides only return filler values.
     */
    public static class Broken extends BaseScreen {
        @Override protected String title() { return "x"; }
        @Override protected String section() { return null; }
        @Override protected int tab() { return 3; }
        @Override protected void render() { throw new IllegalStateException("boom"); }
    }

    /**
     * Right after start the summary begins with a fixed prefix (the second test asserts this), so
     * the check counts as finished once the summary no longer starts with it.
     */
    private static boolean done() { return !SelfCheck.summary().startsWith("الفحص"); }

    @Test public void sevenTapsOnTheVersionLineToggleOwnerMode() throws Exception {
        AccountActivity a = open(AccountActivity.class);
        assertFalse(shows(a, "تفصيل الفحص:"));
        // Seven clicks on the version line turn owner mode on; the same seven clicks later turn it
        // off, and SelfCheck.owner then reports false.
        for (int i = 0; i < 7; i++) Start.find(a, "الإصدار").performClick();
        assertTrue(shows(a, "تفصيل الفحص:"));
        assertTrue(shows(a, "بصمة المحتوى المخزّن: "));
        assertTrue(Start.waitFor(() -> done() && shows(a, "فحص ذاتي: ")));
        assertTrue(Start.waitFor(() -> shows(a, "• ✓ auth_endpoints")));   // Auth.SITE matches the claim
        // Drains every started intent but opens only those flagged with SelfCheck.PROBE, so each
        // probe screen renders and is recorded as shown.
        for (Intent it; (it = shadowOf(app).getNextStartedActivity()) != null; )   // the host shows the seven probes
            if (it.getBooleanExtra(SelfCheck.PROBE, false)) open(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it);
        assertTrue(SelfCheck.detail(40), SelfCheck.detail(40).contains("✓ شاشة ToolsActivity اتعرضت"));
        a.render();
        // No server fingerprint is stored yet, so the content_date item is drawn in
        // BaseScreen.GOLD.
        assertEquals(BaseScreen.GOLD, Start.find(a, "• تحذير: content_date").getCurrentTextColor());   // no server date yet
        // A server fingerprint that differs from the stored content's fingerprint makes the next
        // render show the mismatch line.
        app.getSharedPreferences("hub", 0).edit().putString("srvfp", "0-1").commit();
        a.render();
        assertTrue(shows(a, "⚠ المخزّن مختلف عن السيرفر"));
        for (int i = 0; i < 7; i++) Start.find(a, "الإصدار").performClick();
        assertFalse(shows(a, "تفصيل الفحص:"));
        assertFalse(SelfCheck.owner(app));
    }

    @Test public void claimsLinksAndAssetsAreJudged() {
        Activity act = open(Activity.class);
        SelfCheck.configure("https://hub-content.example/hub-data/app.json", "https://hub-content.example/dl/version.json", new String[0]);
        // Each row is name, claimed, actual: equal values pass, different values fail as
        // ValueMismatch, and an empty actual value gives a warning.
        SelfCheck.claims(() -> new String[][]{{"same", "a", "a"}, {"differs", "a", "b"}, {"unknown", "a", ""}});
        SelfCheck.links("https://hub-content.example/hub-data/app.json", "https://hub-content.example/dl/missing.json");
        // seed.json can be read and passes; nothing.json fails.
        SelfCheck.start(act, new Class<?>[0], new String[]{"seed.json", "nothing.json"});
        assertTrue(SelfCheck.summary().startsWith("الفحص"));
        assertTrue(Start.waitFor(SelfCheckTest::done));
        String d = SelfCheck.detail(16);
        assertTrue(d, d.contains("فشل: differs ValueMismatch"));
        assertTrue(d, d.contains("تحذير: unknown"));
        assertTrue(d, d.contains("✓ https://hub-content.example/hub-data/app.json 2026-12-20T09:00:00Z"));
        assertTrue(d, d.contains("فشل: https://hub-content.example/dl/missing.json رد 404"));
        assertTrue(d, d.contains("فشل: nothing.json"));
        assertTrue(SelfCheck.hasFailures());
        // Three pass (same, the reachable link, seed.json), one warns (unknown) and three fail
        // (differs, the 404 link, nothing.json).
        assertEquals("فحص ذاتي: سليم ٣ · تحذير ١ · فشل ٣", SelfCheck.summary());
        // detail(n) returns at most n lines.
        assertEquals(2, SelfCheck.detail(2).split("\n").length);
        TextView status = new TextView(act);
        SelfCheck.paint(status);
        assertEquals(0xFFff5555, status.getCurrentTextColor());
        // flush stores the summary in the "hub-selfcheck" preferences.
        SelfCheck.flush(act);
        assertEquals(SelfCheck.summary(), app.getSharedPreferences("hub-selfcheck", 0).getString("summary", ""));
    }

    @Test public void aScreenThatFailsToRenderIsReportedAndProbesReportShown() {
        Broken b = open(Broken.class);
        assertTrue(Start.waitFor(SelfCheckTest::done));
        assertTrue(SelfCheck.detail(40).contains("فشل: شاشة Broken: java.lang.IllegalStateException: boom"));
        // The status line is repainted some time after the check ends, so the looper runs for a
        // while before it is read.
        Start.settle(2600);   // the status line is repainted with the failures
        assertTrue(b.status.getText().toString(), b.status.getText().toString().contains("فشل ١"));
        shadowOf(app).clearNextStartedActivities();
        // A probe intent makes the screen finish itself right after it renders and start no other
        // activity.
        NewsActivity probe = open(NewsActivity.class, new android.content.Intent(app, NewsActivity.class).putExtra(SelfCheck.PROBE, true));
        assertTrue(probe.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());   // a probe asks for no permission
        assertTrue(SelfCheck.detail(40).contains("✓ شاشة NewsActivity اتعرضت"));
    }
}
