package com.evlevio.smarthome.viewer.bean.config;

/**
 * A camera's protection setting: 1 when protection is on.
 */
public class ProtectionModeParam {
    private int openFlag;

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }
}
