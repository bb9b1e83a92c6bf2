package com.evlevio.smarthome.viewer.constant;

/**
 * The kind of stream that a play state is about.
 */
public enum VODTypeEnum {
    LIVE(0),
    RECORD(1),
    CLOUD(2);

    private final int value;

    VODTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
