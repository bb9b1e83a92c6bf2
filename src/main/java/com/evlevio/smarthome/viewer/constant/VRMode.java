package com.evlevio.smarthome.viewer.constant;

/**
 * Panorama display modes.
 */
public enum VRMode {
    NONE(0);

    private final int value;

    VRMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
