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

    /** Deletes a timer policy of the device by its id (a DefaultPolicyIDEnum value). */
    ITask deleteTimerPolicy(int policyId, IResultCallback callback);
}
