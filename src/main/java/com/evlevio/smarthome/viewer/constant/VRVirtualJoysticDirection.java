package com.evlevio.smarthome.viewer.constant;

/**
 * Panorama joystick directions.
 */
public enum VRVirtualJoysticDirection {
    NONE(0);

    private final int value;

    VRVirtualJoysticDirection(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
