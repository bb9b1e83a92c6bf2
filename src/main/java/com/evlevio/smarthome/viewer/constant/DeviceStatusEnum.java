/*
 * Device states with codes 0 to 3 that equal their ordinals, so values()[code] yields the matching
 * state.
 */
package com.evlevio.smarthome.viewer.constant;

/**
 * A device's state.
 */
public enum DeviceStatusEnum {
    OFFLINE(0),
    ONLINE(1),
    SLEEP(2),
    CANUSE(3);

    private final int value;

    DeviceStatusEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
