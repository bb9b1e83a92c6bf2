package com.evlevio.smarthome.viewer.constant;

/**
 * The running states that gateway sensors report, one enum per sensor kind.
 */
public class IoTStatusType {

    /** A temperature and humidity sensor's state. */
    public enum TEMP_HUMI_STATUS {
        ONLINE(1);

        private final int value;

        TEMP_HUMI_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
