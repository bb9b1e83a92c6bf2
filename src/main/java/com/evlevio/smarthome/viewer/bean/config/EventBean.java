package com.evlevio.smarthome.viewer.bean.config;

import java.io.Serializable;

/**
 * An event of a device, as the cloud or the device lists it: its type, when it was made
 * (yyyy-MM-dd HH:mm:ss) and the cloud file id of its picture.
 */
public class EventBean implements Serializable {
    private String deviceId;
    private int eventType;
    private String createTime;
    private String picFileID;

    public String getDeviceId() {
        return deviceId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPicFileID() {
        return picFileID;
    }
}
