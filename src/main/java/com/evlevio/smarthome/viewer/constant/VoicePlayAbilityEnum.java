package com.evlevio.smarthome.viewer.constant;

/**
 * Whether a camera plays the voice that the app sends it, and how.
 */
public enum VoicePlayAbilityEnum {
    NOT_SUPPORT(0),
    HALF_DUPLEX(1),
    FULL_DUPLEX(2);

    private final int value;

    VoicePlayAbilityEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
