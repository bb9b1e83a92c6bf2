package com.evlevio.smarthome.viewer.api;

/**
 * IoT settings of one device.
 */
public interface IZJViewerIoT {
}
