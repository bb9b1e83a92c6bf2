package com.evlevio.smarthome.viewer.constant;

/**
 * The kinds of device.
 */
public enum DeviceTypeEnum {
    CAMERA,
    PICTURE_DOORBELL,
    DOORBELL_SPLIT,
    DOORBELL_SINGLE,
    NVR,
    GATEWAY
}
