package com.torrelia.framwork.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's session switches, kept in its "session" preferences. Presets are on unless the
 * "preset_enabled" switch is set off.
 */
public class SessionManager {
    private static SessionManager instance;
    private final SharedPreferences preferences;

    private SessionManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    public boolean isPresetEnabled() {
        return preferences.getBoolean("preset_enabled", true);
    }
}
