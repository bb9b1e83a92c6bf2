package com.evlevio.smarthome.viewer.bean.config;

import java.io.Serializable;
import java.util.List;

/**
 * An event on the cloud: the device that raised it, its id and type, its time and picture, the
 * IoT sensor that raised it, and the faces found in its picture.
 */
public class EventBean implements Serializable {
    private String deviceId;
    private int eventId;
    private int eventType;
    private String createTime;
    private String picFileID;
    private int ioTId;
    private int ioTType;
    private List<FaceInfo> faceInfoList;

    /** A face found in the event's picture: the label it was given and whom it may be. */
    public static class FaceInfo implements Serializable {
        private String labelName = "";
        private List<AiIdentifyBean> identifyList;

        public String getLabelName() {
            return labelName;
        }

        public List<AiIdentifyBean> getIdentifyList() {
            return identifyList;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPicFileID() {
        return picFileID;
    }

    public int getIoTId() {
        return ioTId;
    }

    public void setIoTId(int ioTId) {
        this.ioTId = ioTId;
    }

    public int getIoTType() {
        return ioTType;
    }

    public void setIoTType(int ioTType) {
        this.ioTType = ioTType;
    }

    public List<FaceInfo> getFaceInfoList() {
        return faceInfoList;
    }
}
