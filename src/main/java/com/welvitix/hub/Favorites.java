/*
 * Stores favorites as one JSON array string in the "hub-fav" preferences. Each entry is a trimmed
 * copy of a card, identified by its url, or by its title when the url is empty. Every change reads
 * the whole array, rebuilds it and writes it back with apply, so an item whose url and title are
 * both empty can't be added or matched.
 */
package com.welvitix.hub;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * المفضلة — بنحط فيها اللي عاوز ترجعله تاني.
 *
 * بنحفظها JSON جوه SharedPreferences، ونحفظ نسخة من الكارت نفسه
 * مش مجرد رقم، عشان المفضلة تتعرض من غير ما تحتاج المصدر تاني.
 */
public final class Favorites {

    public static final String PREFS = "hub-fav";
    private static final String KEY = "items";

    private Favorites() {}

    private static SharedPreferences sp(Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static JSONArray all(Context c) {
        String raw = sp(c).getString(KEY, "");
        // An empty or one-character stored value, like unparsable JSON, gives an empty array.
        if (raw.length() < 2) return new JSONArray();
        try { return new JSONArray(raw); } catch (Throwable e) { return new JSONArray(); }
    }

    private static void save(Context c, JSONArray a) {
        sp(c).edit().putString(KEY, a == null ? "[]" : a.toString()).apply();
    }

    private static String key(JSONObject o) {
        String u = o.optString("url", "");
        // When url and title are both empty the key is "", which has, toggle and remove treat as
        // no identity.
        return u.length() > 0 ? u : o.optString("title", "");
    }

    public static boolean has(Context c, JSONObject item) {
        String k = key(item);
        if (k.length() == 0) return false;
        JSONArray a = all(c);
        for (int i = 0; i < a.length(); i++) {
            JSONObject x = a.optJSONObject(i);
            if (x != null && k.equals(key(x))) return true;
        }
        return false;
    }

    /** بيضيف لو مش موجود، ويشيل لو موجود. بيرجع الحالة بعد العملية. */
    public static boolean toggle(Context c, JSONObject item) {
        String k = key(item);
        if (k.length() == 0) return false;
        JSONArray a = all(c), out = new JSONArray();
        boolean had = false;
        for (int i = 0; i < a.length(); i++) {
            JSONObject x = a.optJSONObject(i);
            if (x == null) continue;
            // Every entry with the same key is dropped, so duplicates collapse while the item is
            // removed.
            if (k.equals(key(x))) had = true; else out.put(x);
        }
        if (!had) {
            // Only these fields are copied; missing ones are saved as "" or false.
            JSONObject keep = new JSONObject();
            try {
                keep.put("id", item.optString("id", ""));
                keep.put("title", item.optString("title", ""));
                keep.put("subtitle", item.optString("subtitle", ""));
                keep.put("url", item.optString("url", ""));
                keep.put("thumb", item.optString("thumb", ""));
                // بيانات السعر بتتحفظ مع الكارت نفسه.
                keep.put("price_note", item.optString("price_note", ""));
                keep.put("price", item.optString("price", ""));
                keep.put("price_verified", item.optBoolean("price_verified", false));
            } catch (Throwable ignore) {}
            out.put(keep);
        }
        save(c, out);
        // Returns true when the item was added, and false when it was removed or had no key.
        return !had;
    }

    public static void remove(Context c, JSONObject item) {
        String k = key(item);
        JSONArray a = all(c), out = new JSONArray();
        for (int i = 0; i < a.length(); i++) {
            JSONObject x = a.optJSONObject(i);
            if (x == null) continue;
            // With an empty key nothing is removed, but the array is still rewritten without null
            // entries.
            if (k.length() > 0 && k.equals(key(x))) continue;
            out.put(x);
        }
        save(c, out);
    }

    public static int count(Context c) { return all(c).length(); }
}
