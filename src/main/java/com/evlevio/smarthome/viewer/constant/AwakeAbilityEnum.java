package com.evlevio.smarthome.viewer.constant;

/**
 * How a sleeping device can be woken; a device that never sleeps has none.
 */
public enum AwakeAbilityEnum {
    SUPPROT_AWAKE,
    REMOTE_AWAKE,
    LOCAL_AWAKE
}
