/*
 * Wraps the app's default SharedPreferences for string and boolean values. Each write or removal
 * uses a fresh editor committed with apply, so readers see the change at once while it is saved to
 * disk asynchronously.
 */
package com.rentebex.couchcoach.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    /**
     * getString returns this value for a missing key rather than null.
     */
    private String defaultValue = "";
    private final SharedPreferences preferences;

    public PreferenceStore(Context ctx) {
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public String getString(String key) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Wipes every key in the default preferences file, not only keys written through this class.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
