package com.evlevio.smarthome.viewer.constant;

/**
 * The part of a device's configuration that changed.
 */
public enum DeviceCfgItemEnum {
    DEVICE(0),
    CAMERA(1);

    private final int value;

    DeviceCfgItemEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
