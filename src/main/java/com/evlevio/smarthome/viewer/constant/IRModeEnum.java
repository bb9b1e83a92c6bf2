package com.evlevio.smarthome.viewer.constant;

/**
 * A camera's night-vision (infrared) mode: automatic with the lamp, or automatic without it.
 */
public enum IRModeEnum {
    AUTO(0),
    AUTO_NOLAMP(1);

    private final int value;

    IRModeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
