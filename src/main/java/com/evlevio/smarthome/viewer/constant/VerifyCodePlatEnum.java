package com.evlevio.smarthome.viewer.constant;

/**
 * The platform that sends a verify code: the cloud's own SMS, the fallback SMS service, the cloud's e-mail, or whichever the cloud picks.
 */
public enum VerifyCodePlatEnum {
    MOBSDK(0),
    ZJSDK(1),
    AUTO(2),
    EMAILSDK(3);

    private final int value;

    VerifyCodePlatEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
