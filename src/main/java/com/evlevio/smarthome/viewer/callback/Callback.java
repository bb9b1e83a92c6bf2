package com.evlevio.smarthome.viewer.callback;

/**
 * A render surface callback.
 */
public interface Callback {
}
