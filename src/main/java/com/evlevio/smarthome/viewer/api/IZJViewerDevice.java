package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.EnergyInfoBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IResultValueCallback;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum;
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum;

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

    /** One of the device's cameras by camera id (a gun and a ball camera make two). */
    CameraBean getCamInfo(int camId);

    /** The id of the camera in use; refresh asks the device again. */
    int getCameraID(boolean refresh);

    int getDeviceCamCount();

    /** 0 while the device's cameras work at once. */
    int getDeviceWorkType();

    /** A battery device's energy modes; null for a device without a battery. */
    EnergyInfoBean getEnergyInfo();

    /** Asks the device which network it is on. */
    ITask getCurNetworkInfo(IResultValueCallback<NetWorkTypeEnum> callback);

    /** True when the camera in use has a zoom lens. */
    boolean isZoomDevice();

    /** Starts turning the camera; it keeps the move until stopCtrlPtz. */
    ITask startCtrlPtz(PTZCtrlTypeEnum ctrlType, int step, int speed, IResultCallback callback);

    ITask stopCtrlPtz(IResultCallback callback);

    /**
     * Zooms a camera's lens: start 1 starts, 0 stops; mode 1 zooms in, 2 out; a value above 0 sets
     * the zoom to it. The callback is told the zoom the lens is at.
     */
    ITask setLenFocalLength(int camId, int lensId, int start, int mode, double value, IResultValueCallback<Double> callback);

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
