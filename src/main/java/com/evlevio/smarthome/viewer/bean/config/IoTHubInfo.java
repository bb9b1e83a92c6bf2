package com.evlevio.smarthome.viewer.bean.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A device's IoT hub: whether it has one, whether the hub is connected, and the parts on it.
 */
public class IoTHubInfo {
    private boolean supportHub;
    private boolean hubConnect;
    private List<HubIoTBean> ioTList = new ArrayList<>();

    public boolean isSupportHub() {
        return supportHub;
    }

    public void setSupportHub(boolean supportHub) {
        this.supportHub = supportHub;
    }

    public boolean isHubConnect() {
        return hubConnect;
    }

    public void setHubConnect(boolean hubConnect) {
        this.hubConnect = hubConnect;
    }

    public List<HubIoTBean> getIoTList() {
        return ioTList;
    }
}
