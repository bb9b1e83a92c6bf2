package com.evlevio.smarthome.viewer.callback;

/**
 * Told when playback fails.
 */
public interface IFailureLisener {
}
