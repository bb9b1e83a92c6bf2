package com.evlevio.smarthome.viewer.constant;

/**
 * AI IoT task types, and the IoT types of alarm policies and their outputs.
 */
public enum AIIoTTypeEnum {
    PTZ_CRUISE_GARRISON(0),
    PTZ_CRUISE_CAPTURE(1),
    MOTION(2),
    EVENT(3),
    BUZZER(4);

    private final int value;

    AIIoTTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
