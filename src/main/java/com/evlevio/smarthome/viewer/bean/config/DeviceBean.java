package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;

/**
 * What the SDK knows of one device.
 */
public class DeviceBean {
    private String deviceId;
    private int sdkVersion;
    private String deviceName;
    private DeviceTypeEnum deviceType;
    /** A DeviceStatusEnum value. */
    private int deviceStatus;
    private int powerLevel;
    private String groupId;
    private String deviceVersion;
    /** Null for a device that never sleeps. */
    private AwakeAbilityEnum awakeAbility;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public AwakeAbilityEnum getAwakeAbility() {
        return awakeAbility;
    }

    public void setAwakeAbility(AwakeAbilityEnum awakeAbility) {
        this.awakeAbility = awakeAbility;
    }
}
