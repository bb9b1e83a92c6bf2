package com.evlevio.smarthome.viewer.constant;

/**
 * How an alarm event is pushed to the phone: not at all, or as a text notice.
 */
public enum PushTypeEnum {
    CLOSE,
    PUSH_TXT
}
