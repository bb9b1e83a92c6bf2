package com.torrelia.framwork.bean;

/** One of the user's devices. */
public class Device {
    private final String deviceId;

    public Device(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
