package com.evlevio.smarthome.viewer.constant;

/**
 * Why the renderer refused a function: the camera is cruising, or 3D positioning does not work while zoomed.
 */
public enum FunctionFailureEnum {
    IN_CRUISE(0),
    THREE_D_NOT_SUPPORTED_ZOOM(1);

    private final int value;

    FunctionFailureEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
