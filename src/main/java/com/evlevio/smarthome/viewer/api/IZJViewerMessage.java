package com.evlevio.smarthome.viewer.api;

/**
 * Alarm messages of one device.
 */
public interface IZJViewerMessage {
}
