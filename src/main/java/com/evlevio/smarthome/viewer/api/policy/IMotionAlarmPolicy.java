package com.evlevio.smarthome.viewer.api.policy;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;

/**
 * A motion alarm policy as the policy factory makes it.
 */
public interface IMotionAlarmPolicy {
    AlarmPolicyBean getAlarmPolicyBean();

    /** What a new motion alarm policy is made with. */
    class Builder {
        int policyId;

        public Builder policyId(int policyId) {
            this.policyId = policyId;
            return this;
        }
    }
}
