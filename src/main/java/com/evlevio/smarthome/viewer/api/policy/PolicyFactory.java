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
        AlarmPolicyBean policy = new AlarmPolicyBean();
        policy.setIoTType(AIIoTTypeEnum.MOTION.intValue());
        policy.setPolicyId(DefaultPolicyIDEnum.MOTION_ALARM.intValue());
        policy.setProp("{}");
        policy.setPolicyEventList(new ArrayList<>());
        return () -> policy;
    }
}
