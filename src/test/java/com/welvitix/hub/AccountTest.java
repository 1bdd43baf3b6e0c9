/*
 * Drives the account screen's sign-in through its own views against the local server Hosted
 * starts, and checks five things: blank fields are rejected before any request, and wrong
 * password, server error code and lost connection each show their own text. It also checks that
 * the account is shown, refreshed and logged out, and that a session ended on the server is
 * dropped when the screen opens again. Server answers are steered by writing files such as
 * login.status into www, and a lost connection is made by pointing standin.port at a port that
 * nothing listens on.
 */
package com.welvitix.hub;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;

public class AccountTest extends Hosted {

    /**
     * Opens a fresh AccountActivity on each call, fills the two fields found through Start.field
     * and taps the button, then returns the activity so the caller can wait for the result text.
     */
    private AccountActivity signIn(String id, String password) {
        AccountActivity a = open(AccountActivity.class);
        Start.field(a, "الإيميل أو رقم الموبايل").setText(id);
        Start.field(a, "كلمة المرور").setText(password);
        Start.find(a, "دخول").performClick();
        return a;
    }

    @Test public void emptyFieldsAreCheckedBeforeAnythingIsSent() {
        AccountActivity a = signIn("", "x");
        assertTrue(shows(a, "اكتب الإيميل أو رقم الموبايل"));
        a = signIn("sara@hub.example", "");
        assertTrue(shows(a, "اكتب كلمة المرور"));
        // The progress text never showing proves no sign-in started once the password was blank.
        assertFalse(shows(a, "بدخل…"));
    }

    @Test public void wrongPasswordServerCodeAndNoConnectionShowTheirTexts() throws Exception {
        AccountActivity a = signIn("sara@hub.example", "guess");
        // The reply arrives later, so the text is polled with Start.waitFor rather than read at
        // once.
        assertTrue(Start.waitFor(() -> shows(a, "الإيميل أو كلمة المرور غلط")));
        serve("login.status", "500");
        AccountActivity coded = signIn("sara@hub.example", "nile-2026");
        assertTrue(Start.waitFor(() -> shows(coded, "السيرفر رد 500")));
        String port = System.getProperty("standin.port");
        // Binding port 0 picks a free port, and the socket closes at the end of the try, so that
        // port has no listener; the finally block restores the old port so later requests reach
        // the server again.
        try (ServerSocket s = new ServerSocket(0)) { System.setProperty("standin.port", String.valueOf(s.getLocalPort())); }
        try {
            AccountActivity b = signIn("sara@hub.example", "nile-2026");
            assertTrue(Start.waitFor(() -> shows(b, "مفيش اتصال بالنت")));
        } finally { System.setProperty("standin.port", port); }
        // None of the three failed attempts may leave a session behind.
        assertFalse(Auth.signedIn(app));
    }

    @Test public void signInShowsTheAccountAndLogoutClearsIt() throws Exception {
        AccountActivity a = signIn("sara@hub.example", "nile-2026");
        assertTrue(Start.waitFor(() -> shows(a, "الاسم: سارة")));
        assertTrue(shows(a, "sara@hub.example"));
        assertEquals("1767225600", Auth.created(app));
        Start.find(a, "تحديث بيانات الحساب").performClick();
        // Waits until the refresh's progress text is gone while the name is still shown, which
        // proves the refresh finished and kept the account.
        assertTrue(Start.waitFor(() -> shows(a, "الاسم: سارة") && !shows(a, "بحدّث")));
        serve("me.status", "500");
        Start.find(a, "تحديث بيانات الحساب").performClick();
        assertTrue(Start.waitFor(() -> shows(a, "مش قادر أجيب الحساب (HTTP 500)")));
        Start.find(a, "خروج").performClick();
        assertTrue(Start.waitFor(() -> shows(a, "حالة الحساب: مش مسجّل")));
        assertEquals("", Auth.cookie(app));
    }

    @Test public void anEndedSessionIsDroppedByTheAutomaticCheck() throws Exception {
        AccountActivity a = signIn("sara@hub.example", "nile-2026");
        assertTrue(Start.waitFor(() -> Auth.name(app).equals("سارة")));
        // Ends the session on the server directly with the app's own cookie, without going through
        // the app, so the reopened screen must find out by itself that the session is gone.
        HttpURLConnection c = (HttpURLConnection) new URL(Auth.LOGOUT).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Cookie", Auth.cookie(app));
        assertEquals(200, c.getResponseCode());
        AccountActivity again = open(AccountActivity.class);
        assertTrue(Start.waitFor(() -> shows(again, "حالة الحساب: مش مسجّل")));
        assertFalse(Auth.signedIn(app));
    }
}
