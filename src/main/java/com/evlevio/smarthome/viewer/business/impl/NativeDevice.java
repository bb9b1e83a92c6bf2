package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.EnergyInfoBean;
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

    public native CameraBean getCamInfo(String deviceId);

    /** One camera of a device with several (a gun and a ball camera), by camera id. */
    public native CameraBean getCamInfo(String deviceId, int camId);

    /** The id of the camera in use. */
    public native int getCameraId(String deviceId);

    public native int getDeviceCamCount(String deviceId);

    /** 0 while the device's cameras work at once. */
    public native int getDeviceWorkType(String deviceId);

    /** A battery device's energy modes; null for a device without a battery. */
    public native EnergyInfoBean getEnergyInfo(String deviceId);

    /** Starts a pan/tilt move (a PTZCtrlTypeEnum value) of at most step degrees at the speed. */
    public native int ctrlPtz(String deviceId, int ctrlType, int step, int speed);

    public native int stopPtz(String deviceId);

    /** Answers the device's network, a NetWorkTypeEnum. */
    public native int getCurNetworkInfo(String deviceId);

    /** Deletes one of the device's policies (a timer's, by its DefaultPolicyIDEnum value). */
    public native int deletePolicy(String deviceId, int policyId);

    /**
     * Zooms a camera's lens: start 1 starts, 0 stops; mode 1 zooms in, 2 out; a value above 0 sets
     * the zoom to it. Answers the zoom the lens is at.
     */
    public native int setLenFocalLength(String deviceId, int camId, int lensId, int start, int mode, double value);

    public native int setCameraOpenFlag(String deviceId, boolean open);

    public native int setDeviceSleep(String deviceId, boolean sleep);

    public native int setCamIRMode(String deviceId, int irMode);

    /** mode: a ProtectionModeEnum's ordinal. */
    public native int setProtectionMode(String deviceId, int mode);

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
