package com.torrelia.hubiotmodule.camera_device.model;

/** A camera as the device list shows it: its id, name and whether it is online. */
public class ListDeviceBean {
    private final String deviceId;
    private final String deviceName;
    private final boolean online;

    public ListDeviceBean(String deviceId, String deviceName, boolean online) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.online = online;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isOnline() {
        return online;
    }
}
