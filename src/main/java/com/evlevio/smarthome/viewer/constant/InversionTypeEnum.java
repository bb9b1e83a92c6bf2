package com.evlevio.smarthome.viewer.constant;

/**
 * Whether a camera's picture can be flipped.
 */
public enum InversionTypeEnum {
    NOT_SUPPORT(0),
    SUPPORT(1);

    private final int value;

    InversionTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
