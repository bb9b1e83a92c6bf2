package com.torrelia.framwork.manager;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.constant.VoicePlayAbilityEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of the alarm strategy, by setting id, as the app last set them; and, made for one
 * device, what that device's strategy allows.
 */
public class DeviceStrategyManager {
    private static final DeviceStrategyManager INSTANCE = new DeviceStrategyManager();
    final Map<Integer, String> settings = new HashMap<>();
    private final String deviceId;

    public DeviceStrategyManager() {
        this(null);
    }

    public DeviceStrategyManager(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The app's voice may be sent to the device: its camera plays what the app sends. */
    public boolean isMicSupported() {
        CameraBean camera = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getCamInfo();
        return camera != null && camera.getVoicePlayAbility() != null
                && camera.getVoicePlayAbility() != VoicePlayAbilityEnum.NOT_SUPPORT;
    }

    public static DeviceStrategyManager getInstance() {
        return INSTANCE;
    }

    public void updateAlarmSound(String soundName, int settingId) {
        settings.put(settingId, soundName);
    }
}
