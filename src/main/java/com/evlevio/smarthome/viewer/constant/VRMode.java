package com.evlevio.smarthome.viewer.constant;

/**
 * Panorama display modes.
 */
public enum VRMode {
    None(0),
    /** A fisheye picture shown as a hemisphere seen from the side, and its extended form. */
    SideHemisphereCamber(1),
    SideHemisphereEx(2);

    private final int value;

    VRMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
