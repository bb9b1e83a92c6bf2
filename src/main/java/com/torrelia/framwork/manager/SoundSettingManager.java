package com.torrelia.framwork.manager;

import android.content.Context;

import com.torrelia.framwork.utiles.PreferenceHelper;

/**
 * The prompt sound chosen for a device, kept in the app's settings: a built-in tone's uuid or a
 * recorded tone's file name.
 */
public class SoundSettingManager {
    private final PreferenceHelper preferences;
    private final String deviceId;

    private SoundSettingManager(Context context, String deviceId) {
        preferences = PreferenceHelper.getInstance(context, "sound_setting");
        this.deviceId = deviceId;
    }

    public static SoundSettingManager getInstance(Context context, String deviceId) {
        return new SoundSettingManager(context, deviceId);
    }

    /** The device's sound name; "" when none was chosen. */
    public String getSoundName(String deviceId) {
        return preferences.getString(deviceId);
    }

    public void setSoundName(String soundName) {
        preferences.putString(deviceId, soundName);
    }

    /** A setting of the alarm strategy by its id; null when it was never set. */
    public String getSetting(String deviceId, int settingId) {
        return DeviceStrategyManager.getInstance().settings.get(settingId);
    }
}
