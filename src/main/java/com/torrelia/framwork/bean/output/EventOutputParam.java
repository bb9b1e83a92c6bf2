package com.torrelia.framwork.bean.output;

import com.evlevio.smarthome.viewer.constant.PushTypeEnum;

/** The param JSON of a policy's EVENT output: how the event is pushed. */
public class EventOutputParam {
    private PushTypeEnum pushFlag;

    public PushTypeEnum getPushFlag() {
        return pushFlag;
    }
}
