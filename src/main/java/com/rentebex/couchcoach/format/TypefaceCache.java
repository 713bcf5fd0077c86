package com.rentebex.couchcoach.format;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;
import java.util.Map;

/**
 * TypefaceCache.java
 *
 * @description: Cache for specific typefaces
 */
final class TypefaceCache {
    private static final String logTag = TypefaceCache.class.getName();
    /**
     * Hashtable synchronizes each get and put on its own.
     */
    private static final Map<String, Typeface> cache = new Hashtable<>();

    private TypefaceCache() {
        // The constructor throws even when it is reached by reflection.
        throw new AssertionError("Instantiating utility class.");
    }

    /**
     * Returns the Typeface from the cache, loading it from assets if necessary.
     *
     * @param fontName font to get.
     * @param context application context.
     * @return the Typeface from the cache.
     */
    public static Typeface getTypeface(String fontName, Context context) {
        // A null fontName makes Hashtable.get throw NullPointerException; FontApplier checks for
        // null before calling.
        Typeface typeface = cache.get(fontName);
        if (typeface == null) {
            AssetManager assetManager = context.getAssets();
            try {
                String assetPath = String.format("fonts/%s.ttf", fontName);
                typeface = Typeface.createFromAsset(assetManager, assetPath);
            } catch (Exception e) {
                // A missing or unreadable asset is logged. Null is returned and not cached, so the
                // next call tries to load it again.
                Log.e(logTag, e.getMessage(), e);
            }
            // Hashtable rejects null values
            if (typeface != null) {
                cache.put(fontName, typeface);
            }
        }
        return typeface;
    }

}
