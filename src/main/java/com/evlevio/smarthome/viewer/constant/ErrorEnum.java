package com.evlevio.smarthome.viewer.constant;

/**
 * Errors that requests report.
 */
public enum ErrorEnum {
    ERR(-1);

    private final int value;

    ErrorEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
