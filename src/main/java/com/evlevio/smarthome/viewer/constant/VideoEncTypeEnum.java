/*
 * Gives each video encoding a fixed integer code from 0 to 2, which intValue returns.
 */
package com.evlevio.smarthome.viewer.constant;

/**
 * Video encodings.
 */
public enum VideoEncTypeEnum {
    H264(0),
    H265(1),
    JPEG(2);

    private final int value;

    VideoEncTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
