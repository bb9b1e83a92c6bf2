package com.evlevio.smarthome.viewer.old;

/**
 * Calls kept for devices of the older protocol.
 */
public interface IZJViewerOld {
}
