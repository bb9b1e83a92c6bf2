/*
 * Two energy modes, each paired with the int code, 0 or 1, that intValue returns.
 */
package com.evlevio.smarthome.viewer.constant;

/**
 * A battery camera's energy mode.
 */
public enum EnergyModeEnum {
    NORMAL_MODE(0),
    SUPER_LOW_ENERGY_MODE(1);

    private final int value;

    EnergyModeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
