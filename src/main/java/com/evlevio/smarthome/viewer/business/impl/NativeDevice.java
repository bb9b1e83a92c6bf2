package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;

import java.util.List;

/**
 * The native device module: what the engine knows of each device, its preset positions, its sounds and its
 * alarm policies. Calls that return an int return a request id; the answer comes back through
 * NativeInternal.
 */
public final class NativeDevice {

    private NativeDevice() {
    }

    public static synchronized NativeDevice getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static NativeDevice INSTANCE = new NativeDevice();
    }

    public native int init();

    public native int destroy();

    public native DeviceBean getDeviceInfo(String deviceId);

    public native PresetInfo getPresetInfo(String deviceId);

    public native int addPtzPresetPoint(String deviceId, int presetId, String presetName, String fileId, double z);

    public native int updatePtzPresetPoint(String deviceId, int presetId, String presetName, String fileId);

    public native int ctrlPtzToPresetPoint(String deviceId, int presetId);

    public native int setPtzWatchPoint(String deviceId, int presetId, int pollTime);

    public native int deletePtzWatchPoint(String deviceId);

    public native int deletePtzPresetPoint(String deviceId, int presetId);

    public native List<AlarmPolicyBean> getAlarmPolicyInfo(String deviceId);

    public native int setAlarmPolicy(String deviceId, AlarmPolicyBean policy);

    public native int getSoundList(String deviceId);

    public native int playSound(String deviceId, String soundName);

    public native int deleteSound(String deviceId, String soundName);
}
