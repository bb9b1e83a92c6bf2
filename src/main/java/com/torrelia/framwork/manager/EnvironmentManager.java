package com.torrelia.framwork.manager;

import android.content.Context;

import com.torrelia.framwork.utiles.PreferenceHelper;

import app.constants.IntentKeys;

/**
 * Whether the app runs against the test servers: a switch kept in the "environment" preferences.
 */
public class EnvironmentManager {
    private static final EnvironmentManager INSTANCE = new EnvironmentManager();

    public static EnvironmentManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isTestEnvironment(Context context) {
        return PreferenceHelper.getInstance(context, "environment").getBoolean(IntentKeys.devEnvironment, false);
    }
}
