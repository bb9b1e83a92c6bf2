package com.torrelia.framwork.manager;

import java.util.HashMap;
import java.util.Map;

/** The settings of the alarm strategy, by setting id, as the app last set them. */
public class DeviceStrategyManager {
    private static final DeviceStrategyManager INSTANCE = new DeviceStrategyManager();
    final Map<Integer, String> settings = new HashMap<>();

    public static DeviceStrategyManager getInstance() {
        return INSTANCE;
    }

    public void updateAlarmSound(String soundName, int settingId) {
        settings.put(settingId, soundName);
    }
}
