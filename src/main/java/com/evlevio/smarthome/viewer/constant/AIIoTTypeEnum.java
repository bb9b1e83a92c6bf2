package com.evlevio.smarthome.viewer.constant;

/**
 * AI IoT task types, the IoT types of alarm policies and their outputs, gateway sensor types, and
 * a doorbell's calls.
 */
public enum AIIoTTypeEnum {
    PTZ_CRUISE_GARRISON(0),
    PTZ_CRUISE_CAPTURE(1),
    MOTION(2),
    EVENT(3),
    // Gateway sensors.
    TEMP_HUMI(4),
    DOOR_SWITCH(5),
    SMOKE_TRANSDUCER(6),
    WATER(7),
    ERG(8),
    PIR(9),
    GAS_SENSOR(10),
    BUZZER(11),
    // A doorbell's calls: its button, a sign-language call, a touch call.
    INNER_DOORBELL(12),
    SIGNLANGUAGE(13),
    TOUCHCALL(14),
    /** The device's status lamp. */
    INNER_STATE_LAMP(15),
    /** An accessory plugged into the hub's jack. */
    JACK(16);

    private final int value;

    AIIoTTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
