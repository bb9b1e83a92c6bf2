package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;

/**
 * One IoT part that hangs on a device's hub: its type and id.
 */
public class HubIoTBean {
    private AIIoTTypeEnum ioTType;
    private int ioTId;

    public AIIoTTypeEnum getIoTType() {
        return ioTType;
    }

    public void setIoTType(AIIoTTypeEnum ioTType) {
        this.ioTType = ioTType;
    }

    public int getIoTId() {
        return ioTId;
    }

    public void setIoTId(int ioTId) {
        this.ioTId = ioTId;
    }
}
