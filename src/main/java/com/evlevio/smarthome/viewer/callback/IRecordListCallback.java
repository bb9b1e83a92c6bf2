package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.RecordBean;

import java.util.List;

/**
 * A device's recordings on the cloud for one day.
 */
public interface IRecordListCallback extends IBaseCallback {
    void onSuccess(List<RecordBean> list);
}
