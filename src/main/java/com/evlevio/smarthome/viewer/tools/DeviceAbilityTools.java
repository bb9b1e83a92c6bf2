package com.evlevio.smarthome.viewer.tools;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.constant.VoicePlayAbilityEnum;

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

    /** Whether the camera talks and listens at once (full duplex). */
    public static boolean isDuplex(String deviceId) {
        CameraBean camera = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getCamInfo();
        return camera != null && camera.getVoicePlayAbility() == VoicePlayAbilityEnum.FULL_DUPLEX;
    }
}
