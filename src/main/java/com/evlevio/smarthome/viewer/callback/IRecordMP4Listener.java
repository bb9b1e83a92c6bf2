package com.evlevio.smarthome.viewer.callback;

/**
 * Told about MP4 recordings.
 */
public interface IRecordMP4Listener {
    /** A recording has ended: 0 and the file written, or an error code and an empty name. */
    void onRecordResult(int errCode, String fileName);
}
