package com.torrelia.framwork.manager;

import android.content.Context;

import com.evlevio.smarthome.viewer.bean.config.EventBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The event messages that the app has been told of, kept by device and time: the picture of each.
 */
public class EventMessageManager {
    private static final EventMessageManager INSTANCE = new EventMessageManager();

    private final Map<String, String> imageNames = new ConcurrentHashMap<>();

    public static EventMessageManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Keeps the event's picture, when it has one. */
    public void addEvent(EventBean event) {
        if (event.getPicFileID() != null) {
            imageNames.put(event.getDeviceId() + "/" + event.getCreateTime(), event.getPicFileID());
        }
    }

    /** The picture of the device's event at that time; null when none is known. */
    public String getImageName(String deviceId, String createTime) {
        return imageNames.get(deviceId + "/" + createTime);
    }
}
