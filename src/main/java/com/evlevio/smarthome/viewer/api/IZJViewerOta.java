package com.evlevio.smarthome.viewer.api;

/**
 * Firmware upgrade of one device.
 */
public interface IZJViewerOta {
}
