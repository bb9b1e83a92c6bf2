/*
 * Pairs a group id with its device list, which starts empty, so getDeviceList returns null only
 * after setDeviceList(null); the setter keeps the given list itself, not a copy.
 */
package com.evlevio.smarthome.viewer.bean.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of devices.
 */
public class GroupBean {
    private String groupId;
    private List<GroupDeviceBean> deviceList = new ArrayList<>();

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<GroupDeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<GroupDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }
}
