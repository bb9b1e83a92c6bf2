package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;

/**
 * Told when a device goes online, offline or to sleep.
 */
public interface IDeviceStatusListener {
    void onDeviceStatusChange(String provider, String deviceId, DeviceStatusEnum deviceStatus);
}
