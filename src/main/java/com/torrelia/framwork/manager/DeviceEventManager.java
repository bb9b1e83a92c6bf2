package com.torrelia.framwork.manager;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.torrelia.carepro.tools.DateUtils;

/**
 * Whether a device's events can be queried: a device that the SDK does not know has none
 * (query state NO_DEVICE), a known one has them up to today.
 */
public class DeviceEventManager {
    public static final int NO_DEVICE = 0, QUERYABLE = 1;
    private static final DeviceEventManager INSTANCE = new DeviceEventManager();

    public static DeviceEventManager getInstance() {
        return INSTANCE;
    }

    public int getQueryState(String deviceId) {
        return ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo() == null ? NO_DEVICE : QUERYABLE;
    }

    public boolean canQuery(String deviceId) {
        return getQueryState(deviceId) != NO_DEVICE;
    }

    /** day as yyyy-MM-dd. */
    public boolean canQueryDate(String deviceId, String day) {
        return canQuery(deviceId) && day.compareTo(DateUtils.getCurrentDate()) <= 0;
    }
}
