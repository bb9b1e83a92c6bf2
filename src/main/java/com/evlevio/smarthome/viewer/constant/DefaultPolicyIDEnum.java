package com.evlevio.smarthome.viewer.constant;

/**
 * Ids of the policies a device has by default.
 */
public enum DefaultPolicyIDEnum {
    MOTION_ALARM(1),
    /** The day/night switch's two timers. */
    TIME_DNSET_1(2),
    TIME_DNSET_2(3),
    /** The white lamp's timers. */
    TIME_WHITE_LAMP_CTRL_1(4),
    TIME_WHITE_LAMP_CTRL_3(6);

    private final int value;

    DefaultPolicyIDEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
