/*
 * Plain unit tests of Verify's static helpers with no Android host. They cover comparing values
 * and counts, parsing dates with offsets, fingerprints, checking manual text and reading
 * updated_at from JSON.
 */
package com.welvitix.hub;

import static org.junit.Assert.*;

import org.junit.Test;

public class VerifyTest {

    @Test public void valueMatchesTrimmedTextAndRejectsFutureDates() {
        // The reference time: a date one minute later passes and one two minutes later is a
        // FutureDate, so the allowed margin lies between one and two minutes.
        long now = Verify.parse("2026-12-24T12:00:00Z");
        // Values are compared after trimming, and null matches an empty claim.
        assertEquals("", Verify.value(" a ", "a", now));
        assertEquals("", Verify.value(null, "", now));
        assertEquals("ValueMismatch", Verify.value("a", "b", now));
        assertEquals("", Verify.value("2026-12-24T12:01:00Z", "2026-12-24T12:01:00Z", now));
        assertEquals("FutureDate", Verify.value("2026-12-24T12:02:00Z", "2026-12-24T12:02:00Z", now));
        assertEquals("", Verify.count(3, 3));
        assertEquals("CountMismatch", Verify.count(2, 3));
    }

    @Test public void parseReadsDatesTimesAndOffsets() {
        // A date without a time parses as midnight UTC.
        assertEquals(0L, Verify.parse("2000-01-01") - Verify.parse("2000-01-01T00:00:00Z"));
        // The offset is subtracted: 12:00+02:00 is 10:00Z and 12:00-03:30 is 15:30Z; the seconds
        // may be left out.
        assertEquals(Verify.parse("2026-01-01T10:00:00Z"), Verify.parse("2026-01-01T12:00:00+02:00"));
        assertEquals(Verify.parse("2026-01-01T15:30:00Z"), Verify.parse("2026-01-01T12:00:00-03:30"));
        assertEquals(Verify.parse("2026-01-01T10:00:00Z"), Verify.parse("2026-01-01T12:00+02:00"));
        assertEquals(1767225600000L, Verify.parse("2026-01-01"));
        // An invalid month or text that is not a date gives -1.
        assertEquals(-1L, Verify.parse("2026-13-01"));
        assertEquals(-1L, Verify.parse("soon"));
        // A space may separate the date and the time, and a date in 1999 is rejected.
        assertTrue(Verify.isDate("2026-12-20 09:00"));
        assertFalse(Verify.isDate("1999-12-31"));
    }

    @Test public void fingerprintsAndTextChecks() {
        assertEquals(Verify.fp("abc"), Verify.fp("abc"));
        assertNotEquals(Verify.fp("abc"), Verify.fp("abd"));
        // The fingerprint of a three-character string ends with -3.
        assertTrue(Verify.fp("abc").endsWith("-3"));
        // Text that is not found is MissingText; found text still fails as CardMissing unless the
        // last flag is true.
        assertEquals("MissingText", Verify.manual("body", new String[]{"x"}, new String[]{"zz"}, false));
        assertEquals("CardMissing", Verify.manual("body x", new String[]{"x"}, new String[]{"zz"}, false));
        assertEquals("", Verify.manual("body x", new String[]{"x"}, new String[]{"zz"}, true));
        // Only "a" is present; "c" is absent and the empty string is not counted, so the result is
        // 1.
        assertEquals(1, Verify.found("a b", new String[]{"a", "c", ""}));
        assertEquals("2026-12-20", Verify.updatedAtOf("{\"updated_at\": \"2026-12-20\", \"x\": 1}"));
        // Gives an empty string when updated_at is missing.
        assertEquals("", Verify.updatedAtOf("{}"));
    }
}
