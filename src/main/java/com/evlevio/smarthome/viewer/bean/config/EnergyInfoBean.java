package com.evlevio.smarthome.viewer.bean.config;

/**
 * A battery camera's energy modes: whether it can switch modes, and the mode it is in.
 */
public class EnergyInfoBean {
    private boolean supportModeAbility;
    private int curModelId;

    public boolean isSupportModeAbility() {
        return supportModeAbility;
    }

    public void setSupportModeAbility(boolean supportModeAbility) {
        this.supportModeAbility = supportModeAbility;
    }

    public int getCurModelId() {
        return curModelId;
    }

    public void setCurModelId(int curModelId) {
        this.curModelId = curModelId;
    }
}
