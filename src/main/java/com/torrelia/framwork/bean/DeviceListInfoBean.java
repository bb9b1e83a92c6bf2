package com.torrelia.framwork.bean;

/**
 * A device's entry in the device list: how it reaches the network ("WIRED", "WIFI", "4G").
 */
public class DeviceListInfoBean {
    private String networkType;

    public String getNetworkType() {
        return networkType;
    }
}
