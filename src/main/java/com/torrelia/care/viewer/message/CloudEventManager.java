package com.torrelia.care.viewer.message;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerMessage;
import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.callback.IResultValueCallback;

import java.util.Collections;
import java.util.List;

/**
 * The events that one device keeps itself, read from the device when the phone is on its own
 * network (AP mode): each query fetches the device's calendar too; the list comes as 1049.
 */
public class CloudEventManager extends BaseEventManager {
    private static final CloudEventManager INSTANCE = new CloudEventManager();
    private String deviceId;

    private CloudEventManager() {
        super(1049);
    }

    public static CloudEventManager getInstance() {
        return INSTANCE;
    }

    /** Another device's events replace the ones kept. */
    public void setDeviceId(String deviceId) {
        if (!deviceId.equals(this.deviceId)) {
            clear();
        }
        this.deviceId = deviceId;
    }

    /** day as yyyy-MM-dd; type 0 for every type. */
    public void queryEventList(String deviceId, int type, String day) {
        query(Collections.singletonList(deviceId), true, type, day);
    }

    @Override
    ITask requestCalendar(IZJViewerMessage message, String beginTime, IResultValueCallback<List<String>> callback) {
        return message.getLocalEventCalendar(beginTime, callback);
    }

    @Override
    ITask requestList(IZJViewerMessage message, String beginTime, IResultValueCallback<List<EventBean>> callback) {
        return message.getLocalEventList(beginTime, callback);
    }
}
