package com.evlevio.smarthome.viewer.api;

/**
 * Recordings of one device.
 */
public interface IZJViewerRecord {
}
