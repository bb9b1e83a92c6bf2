package com.evlevio.smarthome.viewer.constant;

/**
 * How a sleeping device can be woken; a device that never sleeps has none. The values are bits.
 */
public enum AwakeAbilityEnum {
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
