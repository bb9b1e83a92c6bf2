package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.IRecordListCallback;

/**
 * Recordings of one device.
 */
public interface IZJViewerRecord {
    /** The day's recordings on the cloud; date is "yyyy-MM-dd". */
    ITask getCloudRecordList(String date, IRecordListCallback callback);
}
