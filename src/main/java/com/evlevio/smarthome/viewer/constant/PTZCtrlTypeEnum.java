/*
 * Maps each pan/tilt move to a fixed integer code that intValue returns.
 */
package com.evlevio.smarthome.viewer.constant;

/**
 * Pan/tilt/zoom moves.
 */
public enum PTZCtrlTypeEnum {
    /**
     * STOP is code 0, and the four directions take 1 to 4 in order.
     */
    STOP(0),
    LEFT(1),
    RIGHT(2),
    UP(3),
    DOWN(4);

    private final int value;

    PTZCtrlTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
