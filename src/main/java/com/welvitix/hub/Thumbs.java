/*
 * Decodes bitmaps from the app's assets by path and keeps up to 64 of them in an LRU cache shared
 * by all callers.
 */
package com.welvitix.hub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;

/**
 * In-memory cache for thumbnails bundled as assets (no remote URLs). Bitmaps
 * are loaded once and reused; missing thumbs just decode to null so callers
 * can fall back to text silently.
 */
public class Thumbs {

    /**
     * LruCache counts entries here, not bytes, so 64 large bitmaps are cached just as readily as
     * 64 small ones.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(64);

    /** Returns the cached/decoded thumb at the given asset path, or null if absent/unreadable. */
    public static Bitmap get(Context ctx, String file) {
        Bitmap b = CACHE.get(file);
        if (b != null) return b;
        try {
            InputStream in = ctx.getAssets().open(file);
            b = BitmapFactory.decodeStream(in);
            in.close();
            // Failures are not cached, so a missing asset is opened and tried again on every call.
            if (b != null) CACHE.put(file, b);
        } catch (Exception ignored) {
            // Missing asset or decode failure: fall back to text silently.
        }
        return b;
    }
}
