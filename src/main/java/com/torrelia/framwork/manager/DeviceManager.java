package com.torrelia.framwork.manager;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import callback.FinishCallback;

/** What the app knows of each device, as last read from the SDK, by device id. */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private final Map<String, DeviceBean> devices = new HashMap<>();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** Reads the device's info again (or only when it was never read, unless forced), then calls back. */
    public void refreshDeviceInfo(String deviceId, boolean force, FinishCallback callback) {
        if (force || !devices.containsKey(deviceId)) {
            devices.put(deviceId, ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo());
        }
        callback.onFinish();
    }
}
