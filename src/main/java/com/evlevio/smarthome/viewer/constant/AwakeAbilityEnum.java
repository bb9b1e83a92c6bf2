package com.evlevio.smarthome.viewer.constant;

/**
 * How a sleeping device can be woken; a device that never sleeps has NOT_SUPPORT. The values are bits.
 */
public enum AwakeAbilityEnum {
    NOT_SUPPORT(0),
    SUPPROT_AWAKE(1),
    REMOTE_AWAKE(2),
    LOCAL_AWAKE(4);

    private final int value;

    AwakeAbilityEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
