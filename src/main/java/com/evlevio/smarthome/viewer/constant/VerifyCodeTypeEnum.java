package com.evlevio.smarthome.viewer.constant;

/**
 * What a verify code is asked for.
 */
public enum VerifyCodeTypeEnum {
    REGISTER(0),
    RESETPSWD(1),
    LOGIN(2);

    private final int value;

    VerifyCodeTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
