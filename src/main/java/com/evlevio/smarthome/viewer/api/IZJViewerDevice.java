package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;

/**
 * One camera: what the SDK knows of it, its preset and watch positions, and the sounds it holds.
 */
public interface IZJViewerDevice {
    DeviceBean getDeviceInfo();

    PresetInfo getPresetInfo();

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
