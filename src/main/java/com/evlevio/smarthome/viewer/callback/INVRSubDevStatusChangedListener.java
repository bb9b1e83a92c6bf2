package com.evlevio.smarthome.viewer.callback;

/**
 * A listener for what the SDK engine reports.
 */
public interface INVRSubDevStatusChangedListener {
}
