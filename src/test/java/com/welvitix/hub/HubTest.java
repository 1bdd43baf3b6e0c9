/*
 * Checks the Compose hub screen: it shows the app's name, package and version, its launch button
 * starts HomeActivity, and a launch count appears only after the first tap and then goes up by one
 * with each tap.
 */
package com.welvitix.hub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class HubTest extends Hosted {

    @Test public void composeScreenShowsTheAppAndCountsLaunches() {
        HubActivity hub = open(HubActivity.class);
        assertTrue(shows(hub, "أولامي هَب"));
        assertTrue(shows(hub, "com.welvitix.hub"));
        assertTrue(shows(hub, "1.4 (14)"));
        assertFalse(shows(hub, "اتفتح"));
        Start.tappable(Start.find(hub, "افتح التطبيق")).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The count updates later than the tap, so it is polled; the last assertion proves the
        // package line is not drawn twice.
        assertTrue(Start.waitFor(() -> shows(hub, "اتفتح 1 مرة")));
        Start.tappable(Start.find(hub, "افتح التطبيق")).performClick();
        assertTrue(Start.waitFor(() -> shows(hub, "اتفتح 2 مرة")));
        assertEquals(1, Start.texts(hub.getWindow().getDecorView()).stream().filter(t -> t.getText().toString().equals("com.welvitix.hub")).count());
    }
}
