package com.evlevio.smarthome.viewer.old;

/**
 * Calls kept for devices of the older protocol.
 */
public interface IZJViewerOld {
    /** True for a device whose firmware speaks the older protocol. */
    boolean isOldDevice(String deviceId);
}
