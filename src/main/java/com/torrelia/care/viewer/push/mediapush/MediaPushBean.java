package com.torrelia.care.viewer.push.mediapush;

import java.io.Serializable;

/**
 * A media push: the cloud's message about a new event of a device.
 */
public class MediaPushBean {
    /** What the push says of the event, under these JSON names: the device, the IoT sensor, the time and the event id. */
    public static class MediaInfoBean implements Serializable {
        private String DID;
        private int AIIoTID;
        private int AIIoTType;
        private String Time;
        private int EventID;

        public String getDID() {
            return DID;
        }

        public int getAIIoTID() {
            return AIIoTID;
        }

        public int getAIIoTType() {
            return AIIoTType;
        }

        public String getTime() {
            return Time;
        }

        public int getEventID() {
            return EventID;
        }
    }
}
