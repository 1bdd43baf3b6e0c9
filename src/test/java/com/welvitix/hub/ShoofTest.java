package com.welvitix.hub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

public class ShoofTest extends Hosted {

    @Test public void seriesOpensSortedEpisodesWithoutRepeatsAndAnEpisodePlays() {
        ShoofActivity shoof = open(ShoofActivity.class);
        assertTrue(shows(shoof, "رحلة النيل"));
        shadowOf(app).clearNextStartedActivities();
        Start.tappable(Start.find(shoof, "حكايات الحارة")).performClick();
        Intent it = started();
        assertEquals(0, it.getIntExtra("series", -1));
        EpisodesActivity eps = open(EpisodesActivity.class, it);
        String shown = "";
        for (android.widget.TextView t : Start.texts(eps.body)) shown += t.getText() + "|";
        assertTrue(shown, shown.contains("٣ حلقة متحققة|الحلقة ١|"));
        assertTrue(shown, shown.indexOf("الحلقة ٢") < shown.indexOf("الحلقة ٣"));
        assertEquals(3, Shoof.shownTotal());

        Start.tappable(Start.find(eps, "الحلقة ١")).performClick();
        Intent play = started();
        assertEquals("vidHara01", play.getStringExtra("video"));
        PlayerActivity player = open(PlayerActivity.class, play);
        assertTrue(shows(player, "الحلقة ١"));
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(PlayerActivity.EMBED + "vidHara01", shadowOf(web).getLastLoadedUrl());

        Start.find(eps, "صفحة المسلسل على الموقع").performClick();
        assertEquals("https://hub.example/shoof/hara", started().getDataString());
    }

    @Test public void episodesWithoutNumbersKeepTheirOrder() {
        EpisodesActivity eps = open(EpisodesActivity.class, new Intent(app, EpisodesActivity.class).putExtra("series", 1));
        assertTrue(shows(eps, "٢ حلقة متحققة"));
        shadowOf(app).clearNextStartedActivities();
        Start.tappable(Start.find(eps, "الحلقة ٢")).performClick();
        assertEquals("vidNile02", started().getStringExtra("video"));
    }
}
