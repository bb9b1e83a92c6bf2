/*
 * Wraps one private SharedPreferences file, opened through the application context so no activity
 * is held. Each getInstance call builds a new wrapper, and each getter falls back to the caller's
 * default when a key is absent.
 */
package com.torrelia.framwork.utiles;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's saved settings, in the default file or a named one; puts chain. */
public class PreferenceHelper {
    /**
     * Used by the one-argument getInstance; the two-argument one opens a file of the caller's
     * naming.
     */
    private static final String DEFAULT_FILE = "care_preferences";
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context, String fileName) {
        preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context, DEFAULT_FILE);
    }

    public static PreferenceHelper getInstance(Context context, String fileName) {
        return new PreferenceHelper(context, fileName);
    }

    /** The saved text, or "" when there is none. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Each put opens its own editor and applies it asynchronously, so a chain of puts makes one
     * write per value. Apply returns no result, so a failed write is not reported here.
     */
    public PreferenceHelper putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public PreferenceHelper putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    public PreferenceHelper putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }
}
