package com.evlevio.smarthome.viewer.api;

/**
 * Alarm policies of one device.
 */
public interface IZJViewerPolicy {
}
