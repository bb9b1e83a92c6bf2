/*
 * Pairs each audio encoding with a fixed int code that intValue returns; each code equals the
 * constant's declaration order.
 */
package com.evlevio.smarthome.viewer.constant;

/**
 * Audio encodings.
 */
public enum AudioEncTypeEnum {
    PCM(0),
    G711A(1),
    G711U(2),
    AAC(3);

    private final int value;

    AudioEncTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
