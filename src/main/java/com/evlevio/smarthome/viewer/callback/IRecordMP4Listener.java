package com.evlevio.smarthome.viewer.callback;

/**
 * Told about MP4 recordings.
 */
public interface IRecordMP4Listener {
}
