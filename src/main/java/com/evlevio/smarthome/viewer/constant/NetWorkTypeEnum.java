package com.evlevio.smarthome.viewer.constant;

/**
 * The network a phone is on, as the engine takes it.
 */
public enum NetWorkTypeEnum {
    NONET(0),
    WIFI(1),
    SIM(2),
    WIRED(3),
    AP(4);

    private final int value;

    NetWorkTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
