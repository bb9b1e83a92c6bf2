/*
 * Pairs a device id with its licence; both start null and the setters store any value unchecked.
 */
package com.evlevio.smarthome.viewer.bean.config;

/**
 * A device in a group, with its licence.
 */
public class GroupDeviceBean {
    private String deviceId;
    /**
     * Null until setLicense is called.
     */
    private String license;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
