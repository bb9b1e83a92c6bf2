package com.evlevio.smarthome.viewer.constant;

/**
 * AI IoT task types, the IoT types of alarm policies and their outputs, and a doorbell's calls.
 */
public enum AIIoTTypeEnum {
    PTZ_CRUISE_GARRISON(0),
    PTZ_CRUISE_CAPTURE(1),
    MOTION(2),
    EVENT(3),
    // A doorbell's calls: its button, a sign-language call, a touch call.
    INNER_DOORBELL(11),
    SIGNLANGUAGE(12),
    TOUCHCALL(13);

    private final int value;

    AIIoTTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
