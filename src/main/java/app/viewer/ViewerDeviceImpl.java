package app.viewer;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.business.impl.NativeDevice;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;

/**
 * One camera: device info and presets come from what the engine holds; each change, and each
 * question about its sounds, is a request.
 */
public class ViewerDeviceImpl implements IZJViewerDevice {
    private final String deviceId;

    public ViewerDeviceImpl(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public DeviceBean getDeviceInfo() {
        return NativeDevice.getInstance().getDeviceInfo(deviceId);
    }

    @Override
    public PresetInfo getPresetInfo() {
        return NativeDevice.getInstance().getPresetInfo(deviceId);
    }

    @Override
    public ITask addPtzPresetPointWithZ(int presetId, String presetName, String fileId, double z, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().addPtzPresetPoint(deviceId, presetId, presetName, fileId, z), callback);
    }

    @Override
    public ITask updataPreset(int presetId, String presetName, String fileId, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().updatePtzPresetPoint(deviceId, presetId, presetName, fileId), callback);
    }

    @Override
    public ITask ctrlPtzToPresetPoint(int presetId, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().ctrlPtzToPresetPoint(deviceId, presetId), callback);
    }

    @Override
    public ITask setPtzWatchPoint(int presetId, int pollTime, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().setPtzWatchPoint(deviceId, presetId, pollTime), callback);
    }

    @Override
    public ITask deletePtzWatchPoint(IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().deletePtzWatchPoint(deviceId), callback);
    }

    @Override
    public ITask deletePtzPresetPoint(int presetId, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().deletePtzPresetPoint(deviceId, presetId), callback);
    }

    @Override
    public ITask getSoundList(IGetSoundListCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().getSoundList(deviceId), callback);
    }

    @Override
    public ITask playSound(String soundName, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().playSound(deviceId, soundName), callback);
    }

    @Override
    public ITask deleteSound(String soundName, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().deleteSound(deviceId, soundName), callback);
    }
}
