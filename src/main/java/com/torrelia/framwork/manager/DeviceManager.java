package com.torrelia.framwork.manager;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;

/** What the app shows of each device, read from the SDK's device info. */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** The device's name; empty when the SDK knows no name for it. */
    public String getDeviceName(String deviceId) {
        DeviceBean info = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo();
        return info == null || info.getDeviceName() == null ? "" : info.getDeviceName();
    }

    /**
     * Forgets the devices of the user who signs out. Nothing of them is kept here: each name is
     * read from the SDK when asked for, and the SDK's devices go with its session.
     */
    public void clearDevices() {
    }
}
