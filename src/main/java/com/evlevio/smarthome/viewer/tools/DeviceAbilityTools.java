package com.evlevio.smarthome.viewer.tools;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;

/**
 * What a device can do, from what the SDK knows of it; an unknown device can do nothing.
 */
public class DeviceAbilityTools {
    private static DeviceBean info(String deviceId) {
        return ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo();
    }

    public static boolean isSupportOneKeyAlarm(String deviceId) {
        DeviceBean info = info(deviceId);
        return info != null && info.isSupportOneKeyAlarm();
    }

    public static boolean isSupportDefences(String deviceId) {
        DeviceBean info = info(deviceId);
        return info != null && info.isSupportDefences();
    }
}
