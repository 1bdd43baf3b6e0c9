/*
 * Checks Store's content and news refreshes against the files copied from stubs/www: how server
 * items merge over the seed, the message each outcome returns, that failures leave the stored
 * content in place, and that results outlive restart(). restart() drops the Store and Shoof
 * singletons, so any value read after it must come from stored state rather than memory.
 */
package com.welvitix.hub;

import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ContentTest extends Hosted {

    /**
     * Reads the current Store's item with no null checks, so a missing section or index fails the
     * test with an exception.
     */
    private static JSONObject item(String section, int i) {
        return Store.get(org.robolectric.RuntimeEnvironment.getApplication()).data().optJSONObject("sections").optJSONArray(section).optJSONObject(i);
    }

    @Test public void refreshMergesOverTheSeedAndSurvivesARestart() throws Exception {
        assertEquals("المحتوى اتحدّث", await(cb -> Store.get(app).refresh(cb)));
        // Runs the same assertions twice, once on the instance that refreshed and once after
        // restart(), which shows the merge was stored and not only held in memory.
        for (int pass = 0; pass < 2; pass++) {
            JSONArray store = Store.get(app).data().optJSONObject("sections").optJSONArray("store");
            assertEquals(2, store.length());                               // s9 has no seed item
            assertEquals("45 ج.م", store.optJSONObject(0).optString("price"));   // verified price taken
            assertEquals("19 ج.م", store.optJSONObject(1).optString("price"));   // unverified price kept out
            assertEquals("باقة الفضة", store.optJSONObject(1).optString("title")); // blank title ignored
            assertEquals("أهلاً في أولامي هَب", item("home", 0).optString("title")); // home is locked
            assertEquals("2026-12-20T09:00:00Z", Store.get(app).updatedAt());
            restart();
        }
        // A second refresh after the restart reports the content as already current instead of
        // updated.
        assertEquals("المحتوى محدّث", await(cb -> Store.get(app).refresh(cb)));
    }

    @Test public void failedRefreshesKeepTheStoredContentWithTheirMessage() throws Exception {
        // A 500 in the status file makes refresh give the server-error message with that code, and
        // the saved copy stays.
        serve("app.json.status", "500");
        assertEquals("السيرفر رد 500 — بتشوف آخر نسخة محفوظة", await(cb -> Store.get(app).refresh(cb)));
        // Deleting the status file lets the server send a body again; this body, with an empty
        // store list, yields the message for a reply that could not be understood.
        new java.io.File(www, "app.json.status").delete();
        serve("app.json", "{\"updated_at\":\"2026-12-21\",\"sections\":{\"store\":[]}}");
        assertEquals("رد السيرفر مش مفهوم — بتشوف المحتوى المحفوظ", await(cb -> Store.get(app).refresh(cb)));
        String port = System.getProperty("standin.port");
        // The same free-port switch as in AccountTest makes both the content refresh and the news
        // refresh report no connection.
        try (ServerSocket s = new ServerSocket(0)) { System.setProperty("standin.port", String.valueOf(s.getLocalPort())); }
        try {
            assertEquals("مفيش اتصال — بتشوف آخر نسخة محفوظة", await(cb -> Store.get(app).refresh(cb)));
            assertEquals("مفيش اتصال بأخبار فريج — الأخبار المحفوظة زي ما هي", await(cb -> Store.get(app).refreshNews(cb)));
        } finally { System.setProperty("standin.port", port); }
        // After all three failures the content is still the seed, so the store's first price is
        // the seed's 49.
        assertFalse(Store.get(app).fromNetwork());
        assertEquals("49 ج.م", item("store", 0).optString("price"));
    }

    @Test public void newsBecomesCardsWithArabicDatesIsThrottledAndComesBackAfterARestart() throws Exception {
        assertEquals("المحتوى اتحدّث", await(cb -> Store.get(app).refresh(cb)));
        assertEquals("أخبار فريج اتحدّثت", await(cb -> Store.get(app).refreshNews(cb)));
        JSONObject first = item("news", 0), second = item("news", 1);
        assertEquals("افتتاح بطولة الساحة", first.optString("title"));
        assertEquals("١٩ ديسمبر ٢٠٢٦", first.optString("date"));
        assertEquals("فريج — مصدر رسمي", first.optString("source"));
        assertEquals("https://hub.example/network/a1", first.optString("url"));
        // The second item has no summary, so its subtitle is its date in Arabic words and digits.
        assertEquals("٩ يوليو ٢٠٢٦", second.optString("subtitle"));   // no summary: the date
        assertEquals("أولامي", second.optString("source"));
        // With news.json deleted, the next news refresh still reports current, so it must not have
        // fetched the file again so soon after the last refresh.
        new java.io.File(www, "news.json").delete();
        assertEquals("أخبار فريج محدّثة", await(cb -> Store.get(app).refreshNews(cb)));
        // A content refresh keeps the merged news, and the restart below shows the news was stored
        // as well.
        assertEquals("المحتوى محدّث", await(cb -> Store.get(app).refresh(cb)));
        assertEquals("افتتاح بطولة الساحة", item("news", 0).optString("title"));
        restart();
        assertEquals("افتتاح بطولة الساحة", item("news", 0).optString("title"));
    }
}
