package com.evlevio.smarthome.viewer.api.policy;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;

import java.util.ArrayList;

/**
 * Makes new policies with their default settings, for a device that has none yet.
 */
public class PolicyFactory {
    /** A motion alarm policy with no settings and no events. */
    public IMotionAlarmPolicy createMotionAlarmPolicy(String deviceId) {
        return createMotionAlarmPolicy(deviceId, new IMotionAlarmPolicy.Builder().policyId(DefaultPolicyIDEnum.MOTION_ALARM.intValue()));
    }

    /** A motion alarm policy with the builder's id, no settings and no events. */
    public IMotionAlarmPolicy createMotionAlarmPolicy(String deviceId, IMotionAlarmPolicy.Builder builder) {
        AlarmPolicyBean policy = new AlarmPolicyBean();
        policy.setIoTType(AIIoTTypeEnum.MOTION.intValue());
        policy.setPolicyId(builder.policyId);
        policy.setProp("{}");
        policy.setPolicyEventList(new ArrayList<>());
        return () -> policy;
    }
}
