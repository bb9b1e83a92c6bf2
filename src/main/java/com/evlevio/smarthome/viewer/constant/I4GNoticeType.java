package com.evlevio.smarthome.viewer.constant;

/**
 * What the 4G card's notice tells: the plan is expiring, expired, low or used up, or the card fails.
 */
public enum I4GNoticeType {
    EXPIRING(0),
    EXPIRED(1),
    INSUFFICIENT(2),
    DEPLETED(3),
    CARD_ERROR(4);

    private final int value;

    I4GNoticeType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
