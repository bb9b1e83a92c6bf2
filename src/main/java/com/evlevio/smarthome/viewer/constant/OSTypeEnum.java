/*
 * Maps each operating system to a fixed integer code read by intValue; only Android, code 1.
 */
package com.evlevio.smarthome.viewer.constant;

/**
 * The phone's OS.
 */
public enum OSTypeEnum {
    ANDROID(1);

    private final int value;

    OSTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
