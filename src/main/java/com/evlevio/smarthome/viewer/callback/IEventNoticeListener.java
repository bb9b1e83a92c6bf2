package com.evlevio.smarthome.viewer.callback;

/**
 * Told about a new event of a device.
 */
public interface IEventNoticeListener {
    void onEventNotice(String deviceId, String event);
}
