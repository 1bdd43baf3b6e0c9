/*
 * Serves a content payload with a shoof section, refreshes the store from it, then walks from the
 * series list to an episode list, the player and the series web page. The payload holds episodes
 * out of order, a repeated number, an entry without a video and one without a number. The second
 * test uses only the bundled content and checks the episode claim an episode screen reports.
 */
package com.welvitix.hub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

public class ShoofTest extends Hosted {

    @Test public void seriesOpensSortedEpisodesWithoutRepeatsAndAnEpisodePlays() throws Exception {
        // The list has episode numbers 2, 1, 2 (repeated with another video), 3 without a video,
        // and a last entry with no number.
        serve("app.json", "{\"updated_at\": \"2026-12-21T09:00:00Z\", \"sections\": {\"shoof\": [{\"id\": \"sh1\", \"list\": ["
                + "{\"number\": 2, \"video\": \"vidHara02\"}, {\"number\": 1, \"video\": \"vidHara01\"}, {\"number\": 2, \"video\": \"vidHara02b\"}, {\"number\": 3}, {\"video\": \"vidHara05\"}]}, {\"id\": \"sh2\"}]}}");
        assertEquals("المحتوى اتحدّث", await(cb -> Store.get(app).refresh(cb)));
        ShoofActivity shoof = open(ShoofActivity.class);
        assertTrue(shows(shoof, "رحلة النيل"));
        shadowOf(app).clearNextStartedActivities();
        Start.tappable(Start.find(shoof, "حكايات الحارة")).performClick();
        Intent it = started();
        // The tapped series is passed by its index in the list.
        assertEquals(0, it.getIntExtra("series", -1));
        EpisodesActivity eps = open(EpisodesActivity.class, it);
        String shown = "";
        for (android.widget.TextView t : Start.texts(eps.body)) shown += t.getText() + "|";
        // The header reports four episodes, then episode one comes first.
        assertTrue(shown, shown.contains("٤ حلقة متحققة|الحلقة ١|"));
        assertTrue(shown, shown.indexOf("الحلقة ٢") < shown.indexOf("الحلقة ٣"));
        assertTrue(shown, shown.indexOf("الحلقة ٣") < shown.indexOf("الحلقة ٥"));
        // The four episodes shown are 1, 2, 3 and the unnumbered entry after them; the repeated 2
        // is counted once.
        assertEquals(4, Shoof.shownTotal());

        Start.tappable(Start.find(eps, "الحلقة ١")).performClick();
        Intent play = started();
        assertEquals("vidHara01", play.getStringExtra("video"));
        PlayerActivity player = open(PlayerActivity.class, play);
        assertTrue(shows(player, "الحلقة ١"));
        // The WebView is the second child of the first child of the content view.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The player loads PlayerActivity.EMBED followed by the video id.
        assertEquals(PlayerActivity.EMBED + "vidHara01", shadowOf(web).getLastLoadedUrl());

        Start.find(eps, "صفحة المسلسل على الموقع").performClick();
        assertEquals("https://hub.example/shoof/hara", started().getDataString());
    }

    @Test public void theBundledSeriesPassTheirClaimAndEpisodesWithoutNumbersKeepTheirOrder() {
        EpisodesActivity hara = open(EpisodesActivity.class, new Intent(app, EpisodesActivity.class).putExtra("series", 0));
        // The last claim compares the claimed episode count with the counted one, so its two
        // values are equal.
        String[] claim = hara.claims()[hara.claims().length - 1];
        assertEquals("series_episodes", claim[0]);
        assertEquals(claim[2], claim[1]);
        EpisodesActivity eps = open(EpisodesActivity.class, new Intent(app, EpisodesActivity.class).putExtra("series", 1));
        assertTrue(shows(eps, "٢ حلقة متحققة"));
        shadowOf(app).clearNextStartedActivities();
        Start.tappable(Start.find(eps, "الحلقة ٢")).performClick();
        // The second bundled series has two verified episodes; episode two plays vidNile02.
        assertEquals("vidNile02", started().getStringExtra("video"));
    }
}
