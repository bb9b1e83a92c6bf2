/*
 * Carries one device's identity, type, state, power and abilities as plain fields with getters and
 * setters. No field has an initializer, so strings and enums are null and numbers and flags 0 or
 * false until set, and nothing checks the values given. Two pairs of flags, the alarm abilities
 * and the power flags, can only be changed together, through setAbilities and setPower.
 */
package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;
import com.evlevio.smarthome.viewer.constant.ProtectionModeEnum;

/**
 * What the SDK knows of one device.
 */
public class DeviceBean {
    private String deviceId;
    private int sdkVersion;
    private String deviceName;
    /**
     * Null until setDeviceType is called.
     */
    private DeviceTypeEnum deviceType;
    /** A DeviceStatusEnum value. */
    private int deviceStatus;
    /**
     * Stored as given, with no range check.
     */
    private int powerLevel;
    private String groupId;
    /** The user id of the account that owns the device. */
    private String ownerId;
    private String deviceVersion;
    /** NOT_SUPPORT for a device that never sleeps. */
    private AwakeAbilityEnum awakeAbility;
    /** 1 while the status lamp is on. */
    private int curLedStatus;
    /**
     * Both start false and change only through setAbilities.
     */
    private boolean supportOneKeyAlarm, supportDefences;
    /** Null while protection is off. */
    private ProtectionModeEnum protectionMode;
    /** A battery device, whether it is on external power now, and a device with a 4G card. */
    private boolean hasBattery, powerSupply, support4G;
    /** The company the device was made for. */
    private String companyId;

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

    /**
     * There is no setter, so a bean built in Java returns null here.
     */
    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * Returns null until set, not NOT_SUPPORT, so callers comparing against an enum value must
     * also expect null.
     */
    public AwakeAbilityEnum getAwakeAbility() {
        return awakeAbility;
    }

    public void setAwakeAbility(AwakeAbilityEnum awakeAbility) {
        this.awakeAbility = awakeAbility;
    }

    public int getCurLedStatus() {
        return curLedStatus;
    }

    public void setCurLedStatus(int curLedStatus) {
        this.curLedStatus = curLedStatus;
    }

    public boolean isSupportOneKeyAlarm() {
        return supportOneKeyAlarm;
    }

    public boolean isSupportDefences() {
        return supportDefences;
    }

    /**
     * Overwrites both flags in one call, so changing just one means passing the other's current
     * value, e.g. setAbilities(true, isSupportDefences()).
     */
    public void setAbilities(boolean supportOneKeyAlarm, boolean supportDefences) {
        this.supportOneKeyAlarm = supportOneKeyAlarm;
        this.supportDefences = supportDefences;
    }

    /**
     * Null both while protection is off and before any mode was set, so callers must check for
     * null before using the enum.
     */
    public ProtectionModeEnum getProtectionMode() {
        return protectionMode;
    }

    public void setProtectionMode(ProtectionModeEnum protectionMode) {
        this.protectionMode = protectionMode;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isHasBattery() {
        return hasBattery;
    }

    public boolean isPowerSupply() {
        return powerSupply;
    }

    /**
     * Replaces both power flags together; marking a battery device as unplugged takes
     * setPower(true, false), keeping hasBattery as it was.
     */
    public void setPower(boolean hasBattery, boolean powerSupply) {
        this.hasBattery = hasBattery;
        this.powerSupply = powerSupply;
    }

    public boolean isSupport4G() {
        return support4G;
    }

    public void setSupport4G(boolean support4G) {
        this.support4G = support4G;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
