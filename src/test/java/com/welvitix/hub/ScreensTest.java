/*
 * Drives the view-based screens: the home tabs and search, the card rules and actions in the
 * store, games and tools sections, favourites kept by the star and listed on the account screen,
 * and the about screen. Several tests write a 500 status for app.json (and news.json) first, so
 * the refresh fails and the screens show the seed content that the expected texts come from.
 */
package com.welvitix.hub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

public class ScreensTest extends Hosted {

    @Test public void homeOpensWithCardsAndSevenTabsAndATabOpensItsScreen() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        assertTrue(shows(home, "أهلاً في أولامي هَب"));
        // Every label in BaseScreen.TABS must be findable on the home screen.
        for (String tab : BaseScreen.TABS) Start.find(home, tab);
        // Clearing first makes started() return the tab's launch rather than an intent left from
        // opening home.
        shadowOf(app).clearNextStartedActivities();
        Start.find(home, "المتجر").performClick();
        assertEquals(StoreActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test public void searchCountsMatchesSkipsRepeatedLinksAndSurvivesRender() throws Exception {
        serve("app.json.status", "500");   // keep the seed
        serve("news.json.status", "500");
        HomeActivity home = open(HomeActivity.class);
        Start.field(home, "ابحث في كل المحتوى").setText("ساحة");
        // Only one result for the word, although home and games both hold an item with the game's
        // link, because a repeated link is counted once.
        assertTrue(shows(home, "نتائج البحث: ١"));   // home and games share the game's link
        // render rebuilds the screen, and the query text and its result must both come through it.
        home.render();
        assertEquals("ساحة", Start.field(home, "ابحث في كل المحتوى").getText().toString());
        assertTrue(shows(home, "نتائج البحث: ١"));
        Start.field(home, "ابحث في كل المحتوى").setText("مش موجود خالص");
        assertTrue(shows(home, "مفيش نتيجة للكلمة دي"));
    }

    @Test public void cardsFollowPriceRulesFallbacksAndOpenOrShareTheirLink() throws Exception {
        serve("app.json.status", "500");   // keep the seed
        StoreActivity store = open(StoreActivity.class);
        // Waiting for the failed refresh's message makes sure the seed is in place; the wait's
        // result is not asserted.
        Start.waitFor(() -> shows(store, "السيرفر رد 500"));
        assertTrue(shows(store, "49 ج.م"));
        assertTrue(shows(store, "السعر بيتأكد قريب"));
        // The seed's unverified 19 price is never shown, and the waiting text stands in its place.
        assertFalse(shows(store, "19 ج.م"));
        assertTrue(shows(store, "المصادر: متجر أولامي"));
        LinearLayout card = (LinearLayout) Start.tappable(Start.find(store, "باقة الذهب"));
        // A card with a thumb puts the image as its first child.
        assertTrue(card.getChildAt(0) instanceof ImageView);
        shadowOf(app).clearNextStartedActivities();
        card.performClick();
        assertEquals("https://hub.example/store/gold", started().getDataString());
        // A long click starts a chooser whose wrapped intent shares the title, a newline and the
        // link.
        card.performLongClick();
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("باقة الذهب\nhttps://hub.example/store/gold", share.getStringExtra(Intent.EXTRA_TEXT));

        GamesActivity games = open(GamesActivity.class);
        assertTrue(shows(games, "٢٠ نوفمبر ٢٠٢٦"));   // date when there is no subtitle or excerpt
        ToolsActivity tools = open(ToolsActivity.class);
        assertTrue(shows(tools, "قوائم بسيطة"));     // excerpt when there is no subtitle
        // Removing the tools section and rendering again must give the empty-section text.
        Store.get(app).data().optJSONObject("sections").remove("tools");
        tools.render();
        assertTrue(shows(tools, "مفيش محتوى في القسم ده لسه."));
    }

    @Test public void starKeepsAFavoriteThatTheAccountScreenListsAndUnstars() throws Exception {
        serve("app.json.status", "500");
        StoreActivity store = open(StoreActivity.class);
        // Tapping the empty star fills it, and the account screen then lists one favourite, with
        // the count in Arabic digits.
        TextView star = Start.find(store, "☆");
        star.performClick();
        assertEquals("★", star.getText().toString());
        AccountActivity account = open(AccountActivity.class);
        assertTrue(shows(account, "المفضلة (١)"));
        shadowOf(app).clearNextStartedActivities();
        Start.tappable(Start.find(account, "باقة الذهب")).performClick();
        assertEquals("https://hub.example/store/gold", started().getDataString());
        // The second child of a favourite's row is its unstar control.
        TextView unstar = (TextView) ((LinearLayout) Start.tappable(Start.find(account, "باقة الذهب"))).getChildAt(1);
        unstar.performClick();
        assertTrue(shows(account, "المفضلة (٠)"));
        // Favorites.count proves the stored favourite is gone, not only the row on screen.
        assertEquals(0, Favorites.count(app));
    }

    @Test public void aboutButtonOpensAboutWithVersionAndBuildDate() throws Exception {
        AccountActivity account = open(AccountActivity.class);
        shadowOf(app).clearNextStartedActivities();
        Start.find(account, "عن التطبيق والخصوصية").performClick();
        Intent it = started();
        assertEquals(AboutActivity.class.getName(), it.getComponent().getClassName());
        // Opening About with the intent that was started gives it exactly what the account screen
        // sent.
        AboutActivity about = open(AboutActivity.class, it);
        assertTrue(shows(about, "1.4"));
        assertTrue(shows(about, BuildInfo.BUILT));
    }
}
