package com.evlevio.smarthome.viewer.constant;

/**
 * Which cloud the SDK signs in to.
 */
public enum ServerEnvEnum {
    PRODUCT(0),
    TEST(1);

    private final int value;

    ServerEnvEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
