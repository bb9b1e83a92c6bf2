package com.torrelia.care.viewer.message;

import android.content.Context;
import android.text.TextUtils;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerMessage;
import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.callback.IResultValueCallback;
import com.torrelia.care.viewer.adapter.DeviceListProvider;
import com.torrelia.framwork.bean.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.viewer.ViewerSdkImpl;
import eventbus.EventMessage;
import pushevent.NewEventMessage;

/**
 * The events of the user's devices on the cloud: a query for all devices (an empty device id) also
 * fetches every device's calendar; the list comes as 1015, and 1046 when the user has no device.
 * Each event that the cloud reports as new is posted as a NewEventMessage.
 */
public class ApEventManager extends BaseEventManager {
    private static ApEventManager instance;
    /** By device: how (a reminder's code) and when the user was last told of one of its events. */
    private final Map<String, String> notified = new HashMap<>();

    private ApEventManager() {
        super(1015);
        ViewerSdkImpl.getInstance().addEventNoticeListener2((deviceId, event) -> EventBus.getDefault().post(new NewEventMessage()));
    }

    public static synchronized ApEventManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApEventManager();
        }
        return instance;
    }

    /** day as yyyy-MM-dd; type 0 for every type. */
    public void queryEventList(String deviceId, int type, String day) {
        List<String> deviceIds = new ArrayList<>();
        for (Device device : DeviceListProvider.getDeviceList()) {
            deviceIds.add(device.getDeviceId());
        }
        if (deviceIds.isEmpty()) {
            EventBus.getDefault().post(new EventMessage<>(1046));
            return;
        }
        boolean all = TextUtils.isEmpty(deviceId);
        query(all ? deviceIds : Collections.singletonList(deviceId), all, type, day);
    }

    /** The cloud file id of the picture of the listed event that the device made at that time; null if none. */
    public String getImageName(String deviceId, String time) {
        for (EventBean event : getEventList()) {
            if (event.getDeviceId().equals(deviceId) && event.getCreateTime().equals(time)) {
                return event.getPicFileID();
            }
        }
        return null;
    }

    public void markNotified(String deviceId, int code, String time) {
        notified.put(deviceId, code + " " + time);
    }

    @Override
    ITask requestCalendar(IZJViewerMessage message, String beginTime, IResultValueCallback<List<String>> callback) {
        return message.getCloudEventCalendar(beginTime, callback);
    }

    @Override
    ITask requestList(IZJViewerMessage message, String beginTime, IResultValueCallback<List<EventBean>> callback) {
        return message.getCloudEventList(beginTime, callback);
    }
}
