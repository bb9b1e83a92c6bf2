package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.callback.IResultValueCallback;

import java.util.List;

/**
 * Alarm messages of one device: the days that have events (yyyy-MM-dd) from beginTime on, and the
 * events of beginTime's day from beginTime on (beginTime as yyyy-MM-dd HH:mm:ss), as the cloud
 * keeps them or as the device itself does.
 */
public interface IZJViewerMessage {
    ITask getCloudEventCalendar(String beginTime, IResultValueCallback<List<String>> callback);

    ITask getCloudEventList(String beginTime, IResultValueCallback<List<EventBean>> callback);

    ITask getLocalEventCalendar(String beginTime, IResultValueCallback<List<String>> callback);

    ITask getLocalEventList(String beginTime, IResultValueCallback<List<EventBean>> callback);
}
