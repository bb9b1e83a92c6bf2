package com.evlevio.smarthome.viewer.constant;

/**
 * Panorama joystick directions.
 */
public enum VRVirtualJoysticDirection {
    NONE(0),
    Up(1),
    Down(2),
    Left(3),
    Right(4),
    /** Zooms the picture in. */
    ScalePlus(5),
    /** Zooms the picture out. */
    ScaleSub(6);

    private final int value;

    VRVirtualJoysticDirection(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
