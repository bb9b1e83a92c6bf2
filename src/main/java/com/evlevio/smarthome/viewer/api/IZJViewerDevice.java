package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;

/**
 * One camera: what the SDK knows of it, its preset and watch positions, and the sounds it holds.
 */
public interface IZJViewerDevice {
    DeviceBean getDeviceInfo();

    /** The camera that is shown, as the SDK last knew it. */
    CameraBean getCamInfo();

    /** The camera that is shown; refresh asks the device for its lenses first. */
    CameraBean getCameraBean(boolean refresh);

    PresetInfo getPresetInfo();

    /** Switches the camera on or off. */
    ITask setCameraOpenFlag(boolean open, IResultCallback callback);

    /** Puts the device to sleep, or wakes it. */
    ITask setDeviceSleep(boolean sleep, IResultCallback callback);

    /** Sets the camera's night-vision mode. */
    ITask setCamIRMode(IRModeEnum irMode, IResultCallback callback);

    ITask addPtzPresetPointWithZ(int presetId, String presetName, String fileId, double z, IResultCallback callback);

    ITask updataPreset(int presetId, String presetName, String fileId, IResultCallback callback);

    ITask ctrlPtzToPresetPoint(int presetId, IResultCallback callback);

    ITask setPtzWatchPoint(int presetId, int pollTime, IResultCallback callback);

    ITask deletePtzWatchPoint(IResultCallback callback);

    ITask deletePtzPresetPoint(int presetId, IResultCallback callback);

    ITask getSoundList(IGetSoundListCallback callback);

    ITask playSound(String soundName, IResultCallback callback);

    ITask deleteSound(String soundName, IResultCallback callback);
}
