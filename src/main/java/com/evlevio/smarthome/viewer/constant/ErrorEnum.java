/*
 * Request errors as constants: negative codes for a generic error and a timeout, and 1001 to 1007
 * for account, verification, SMS and token errors. NativeInternal compares intValue with the
 * engine's errCode, for example 1007 for UTOKEN_NOT_EXIST.
 */
package com.evlevio.smarthome.viewer.constant;

/**
 * Errors that requests report.
 */
public enum ErrorEnum {
    ERR(-1),
    /** No answer in time. */
    TIME_OUT(-2),
    ACCOUNT_NOT_EXIST(1001),
    ACCOUNT_IS_EXIST(1002),
    VERIFICATION_CODE_NOT_EXIST(1003),
    SMS_CODE_FREQUENT(1004),
    SMS_SEND_FREQUENCY_LIMIT_ERR(1005),
    SVR_CANNOT_SEND_SMS_ERR(1006),
    UTOKEN_NOT_EXIST(1007);

    private final int value;

    ErrorEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
