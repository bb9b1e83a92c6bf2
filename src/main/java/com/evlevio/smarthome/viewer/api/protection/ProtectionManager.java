package com.evlevio.smarthome.viewer.api.protection;

import com.evlevio.smarthome.viewer.bean.config.ProtectionModeParam;
import com.evlevio.smarthome.viewer.constant.ProtectionModeEnum;

/**
 * A camera's protection modes: whether protection is on, and the mode it is in.
 */
public interface ProtectionManager {
    ProtectionModeParam getProtectionModeParam(String deviceId);

    ProtectionModeEnum getCurProtectionMode(String deviceId);
}
