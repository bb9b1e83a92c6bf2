package com.evlevio.smarthome.viewer.api.protection;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.bean.config.ProtectionModeParam;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.ProtectionModeEnum;

/**
 * A camera's protection modes: whether protection is on, and the mode it is in.
 */
public interface ProtectionManager {
    ProtectionModeParam getProtectionModeParam(String deviceId);

    ProtectionModeEnum getCurProtectionMode(String deviceId);

    /** Puts the camera in the mode; CLOSE turns its protection off. */
    ITask setProtectionMode(String deviceId, ProtectionModeEnum mode, IResultCallback callback);
}
