package com.evlevio.smarthome.viewer.api;

/**
 * One NVR and its sub-devices.
 */
public interface IZJViewerNVRDevice {
}
