package com.evlevio.smarthome.viewer.constant;

/**
 * Ids of the policies a device has by default.
 */
public enum DefaultPolicyIDEnum {
    MOTION_ALARM(1);

    private final int value;

    DefaultPolicyIDEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
