package com.evlevio.smarthome.viewer.constant;

/**
 * The third-party platforms an account can sign in with.
 */
public enum AccountTypeEnum {
    WEIBO(1),
    WEIXIN(2),
    QQ(3),
    GOOGLE(4),
    TWITER(5);

    private final int value;

    AccountTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
