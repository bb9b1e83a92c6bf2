package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.callback.IResultCallback;

import java.util.List;

/**
 * Alarm policies of one device.
 */
public interface IZJViewerPolicy {
    List<AlarmPolicyBean> getAlarmPolicyInfo();

    ITask setAlarmPolicy(AlarmPolicyBean policy, IResultCallback callback);
}
