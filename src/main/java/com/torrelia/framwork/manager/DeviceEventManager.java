package com.torrelia.framwork.manager;

import android.content.Context;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;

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

    /**
     * The quality that the live view plays the device in, from the stream it keeps for it (0 the
     * HD main stream, 1 the VGA sub stream): 3 advanced for HD, 1 basic for VGA, 2 standard while
     * none was chosen.
     */
    public int getPlayLevel(Context context, String deviceId) {
        int streamIndex = PreferenceHelper.getInstance(context).getInt(deviceId + "one_video_stream", -1);
        return streamIndex == 0 ? 3 : streamIndex == 1 ? 1 : 2;
    }
}
