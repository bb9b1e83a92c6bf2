package com.evlevio.smarthome.viewer.constant;

/**
 * A camera's protection (arming) mode.
 */
public enum ProtectionModeEnum {
    CLOSE,
    HOME,
    AWAY,
    REMOVAL
}
