/*
 * Stateless static checks on values, counts, dates and page text, each returning an empty string
 * on success or a short error code otherwise. parse() turns ISO-8601 text into UTC epoch
 * milliseconds through toEpoch() and is what value() and isDate() rely on. fp() gives a cheap
 * same-or-changed fingerprint, and manual(), found() and updatedAtOf() do plain substring searches
 * on a body string.
 */
package com.welvitix.hub;

/**
 * Pure verification helpers: value and count matching, ISO-8601 date parsing,
 * a content fingerprint and text-presence checks on a page body.
 */
public final class Verify {
    private Verify() {}

    public static final String MARK = "WELVITIX_VERIFY_V1";

    /** Future-date tolerance used by value(). */
    public static final long SKEW_MS = 60000L;

    /** Empty when the trimmed values match and the value is not a date more than SKEW_MS in the future;
     *  otherwise "ValueMismatch" or "FutureDate". */
    public static String value(String found, String expected, long nowMs) {
        // Null and blank both become empty, so a null found value matches a blank expected one.
        String a = found == null ? "" : found.trim();
        String b = expected == null ? "" : expected.trim();
        if (!a.equals(b)) return "ValueMismatch";
        // Only values that parse as dates get the future check; other text parses to -1 and
        // passes. Example: a matching date two minutes after nowMs exceeds the 60 s skew and gives
        // FutureDate.
        long at = parse(a);
        if (at > 0L && at > nowMs + SKEW_MS) return "FutureDate";
        return "";
    }

    public static String count(int current, int expected) {
        return current == expected ? "" : "CountMismatch";
    }

    /** True when the text parses as a YYYY-MM-DD date or datetime. */
    public static boolean isDate(String s) { return parse(s) > 0L; }

    /** Parse an ISO-8601 date/datetime (YYYY-MM-DD [T]HH:MM[:SS][Z|±HH:MM]) to epoch millis, or -1 if it is not one. */
    public static long parse(String s) {
        if (s == null) return -1L;
        String t = s.trim();
        // The text needs at least 10 characters, with dashes at positions 4 and 7, as in
        // YYYY-MM-DD.
        if (t.length() < 10 || t.charAt(4) != '-' || t.charAt(7) != '-') return -1L;
        try {
            int y = Integer.parseInt(t.substring(0, 4)), mo = Integer.parseInt(t.substring(5, 7)), d = Integer.parseInt(t.substring(8, 10));
            int h = 0, mi = 0, se = 0;
            // The time part is read only when a 'T' or space follows the date and at least the two
            // hour digits are present; minutes and seconds default to 0, and seconds are read only
            // after a colon at index 16, where an offset sign may stand instead.
            boolean timed = t.length() >= 13 && (t.charAt(10) == 'T' || t.charAt(10) == ' ');
            if (timed) {
                h = Integer.parseInt(t.substring(11, 13));
                if (t.length() >= 16) mi = Integer.parseInt(t.substring(14, 16));
                if (t.length() >= 19 && t.charAt(16) == ':') se = Integer.parseInt(t.substring(17, 19));
            }
            if (y < 2000 || y > 2100 || mo < 1 || mo > 12 || d < 1 || d > 31 || h > 23 || mi > 59 || se > 59) return -1L;
            long epoch = toEpoch(y, mo, d, h, mi, se);
            // A trailing Z, and equally text without any offset, is taken as UTC.
            if (t.endsWith("Z")) return epoch;
            // apply a numeric offset as EPOCH = local - offset, so the same instant written in any timezone maps to the same epoch
            int offStart = -1;
            // The search starts at index 16, past HH:MM, so the dashes inside the date are never
            // mistaken for a negative offset sign.
            for (int i = 16; i < t.length(); i++) { char c = t.charAt(i); if (c == '+' || c == '-') { offStart = i; break; } }
            if (offStart > 0 && t.length() >= offStart + 6 && t.charAt(offStart + 3) == ':') {
                int oh = Integer.parseInt(t.substring(offStart + 1, offStart + 3)), om = Integer.parseInt(t.substring(offStart + 4, offStart + 6));
                long off = (oh * 60L + om) * 60000L;
                // Subtracting a positive offset converts local time to UTC: local 12:00:00 with
                // +02:00 yields the epoch for 10:00:00 UTC.
                epoch += (t.charAt(offStart) == '+') ? -off : off;
            }
            return epoch;
        } catch (Throwable e) { return -1L; } // unparseable → -1, never throw
    }

    /** UTC calendar→epoch (days-from-civil). */
    private static long toEpoch(int y, int mo, int d, int h, int mi, int se) {
        // January and February count as months of the previous year, so any leap day falls at the
        // end of that year; years are grouped into 400-year eras of 146097 days.
        int yy = mo <= 2 ? y - 1 : y; long era = (yy >= 0 ? yy : yy - 399) / 400; long yoe = yy - era * 400;
        long doy = (153L * (mo + (mo > 2 ? -3 : 9)) + 2) / 5 + d - 1; long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        // Subtracting 719468 moves day 0 to the Unix epoch; tracing the epoch date itself through
        // the code gives doe 135080 in era 4, and days ends at 0.
        long days = era * 146097 + doe - 719468;
        return ((days * 24 + h) * 60 + mi) * 60000L + (se * 1000L);
    }

    /** Cheap content fingerprint (polynomial hash in hex + "-" + length), a same/changed signal. NOT a security hash. */
    public static String fp(String s) {
        if (s == null) return "0-0";
        long h = 1125899906842597L;
        // The multiply-and-add wraps silently on long overflow, which is fine for a change signal.
        for (int i = 0; i < s.length(); i++) h = h * 31 + s.charAt(i);
        String hex = Long.toHexString(h);
        while (hex.length() < 12) hex = "0" + hex;
        return hex + "-" + s.length();
    }

    /** Checks that every anchor text, and unless skipCards every card text, appears in the body;
     *  returns "MissingText", "CardMissing" or empty. */
    public static String manual(String body, String[] anchors, String[] cards, boolean skipCards) {
        String b = body == null ? "" : body;
        // Anchors are checked before cards and the first missing text returns at once, so
        // MissingText takes priority over CardMissing; null or empty entries are skipped.
        if (anchors != null) for (String a : anchors) if (a != null && a.length() > 0 && b.indexOf(a) < 0) return "MissingText";
        if (!skipCards && cards != null) for (String p : cards) if (p != null && p.length() > 0 && b.indexOf(p) < 0) return "CardMissing";
        return "";
    }

    /** How many of the given card texts the body still contains. */
    public static int found(String body, String[] cards) {
        int n = 0;
        // A null body counts as containing nothing, so the result is 0.
        if (cards != null) for (String c : cards) if (c != null && c.length() > 0 && body != null && body.indexOf(c) >= 0) n++;
        return n;
    }

    /** Pulls the string value of the body's "updated_at" field, or empty when it is absent. */
    public static String updatedAtOf(String body) {
        if (body == null) return "";
        // This is a text search, not JSON parsing: it uses the first "updated_at" key and returns
        // whatever lies between the next two quote characters after its colon.
        int k = body.indexOf("\"updated_at\"");
        if (k < 0) return "";
        int c = body.indexOf(':', k); if (c < 0) return "";
        int q1 = body.indexOf('"', c + 1); if (q1 < 0) return "";
        int q2 = body.indexOf('"', q1 + 1); if (q2 < 0) return "";
        return body.substring(q1 + 1, q2);
    }
}
