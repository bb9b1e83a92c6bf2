/*
 * Wraps one camera for the SDK by passing its id to the engine's device module. Getters such as
 * device info, camera info, energy and presets return at once whatever the engine holds. Every
 * change, PTZ move and sound request is handed to BaseTask.start with its callback and returns the
 * ITask. Enum arguments are turned into the engine's int codes with intValue().
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.EnergyInfoBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.business.impl.NativeDevice;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IResultValueCallback;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum;
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum;

/**
 * One camera: device info and presets come from what the engine holds; each change, and each
 * question about its sounds, is a request.
 */
public class ViewerDeviceImpl implements IZJViewerDevice {
    /**
     * Set once at construction; every engine call below is made for this one device.
     */
    private final String deviceId;

    public ViewerDeviceImpl(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public DeviceBean getDeviceInfo() {
        return NativeDevice.getInstance().getDeviceInfo(deviceId);
    }

    @Override
    public CameraBean getCamInfo() {
        return NativeDevice.getInstance().getCamInfo(deviceId);
    }

    @Override
    public CameraBean getCameraBean(boolean refresh) {
        // Makes the same engine read as getCamInfo().
        return NativeDevice.getInstance().getCamInfo(deviceId);
    }

    @Override
    public CameraBean getCamInfo(int camId) {
        // Reads one camera of the device, chosen by camId, instead of the default one.
        return NativeDevice.getInstance().getCamInfo(deviceId, camId);
    }

    @Override
    public int getCameraID(boolean refresh) {
        // Reads the camera id straight from the engine, with no request.
        return NativeDevice.getInstance().getCameraId(deviceId);
    }

    @Override
    public int getDeviceCamCount() {
        return NativeDevice.getInstance().getDeviceCamCount(deviceId);
    }

    @Override
    public int getDeviceWorkType() {
        return NativeDevice.getInstance().getDeviceWorkType(deviceId);
    }

    @Override
    public EnergyInfoBean getEnergyInfo() {
        return NativeDevice.getInstance().getEnergyInfo(deviceId);
    }

    @Override
    public ITask getCurNetworkInfo(IResultValueCallback<NetWorkTypeEnum> callback) {
        // The engine's answer reaches the callback as a NetWorkTypeEnum.
        return BaseTask.start(() -> NativeDevice.getInstance().getCurNetworkInfo(deviceId), callback);
    }

    @Override
    public boolean isZoomDevice() {
        CameraBean camera = getCamInfo();
        // A device with no camera info counts as not zoomable. Otherwise any non-zero zoom ability
        // means zoom: 0 gives false and 2 gives true.
        return camera != null && camera.getZoomAbility() != 0;
    }

    @Override
    public ITask startCtrlPtz(PTZCtrlTypeEnum ctrlType, int step, int speed, IResultCallback callback) {
        // ctrlType becomes its int code inside the lambda, while step and speed go to the engine
        // unchanged.
        return BaseTask.start(() -> NativeDevice.getInstance().ctrlPtz(deviceId, ctrlType.intValue(), step, speed), callback);
    }

    @Override
    public ITask stopCtrlPtz(IResultCallback callback) {
        // Ends the move begun by startCtrlPtz and takes no direction of its own.
        return BaseTask.start(() -> NativeDevice.getInstance().stopPtz(deviceId), callback);
    }

    @Override
    public ITask setLenFocalLength(int camId, int lensId, int start, int mode, double value, IResultValueCallback<Double> callback) {
        // The callback gets the Double that the engine returns for the focal-length change.
        return BaseTask.start(() -> NativeDevice.getInstance().setLenFocalLength(deviceId, camId, lensId, start, mode, value), callback);
    }

    @Override
    public ITask setCameraOpenFlag(boolean open, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().setCameraOpenFlag(deviceId, open), callback);
    }

    @Override
    public ITask setDeviceSleep(boolean sleep, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().setDeviceSleep(deviceId, sleep), callback);
    }

    @Override
    public ITask setCamIRMode(IRModeEnum irMode, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().setCamIRMode(deviceId, irMode.intValue()), callback);
    }

    @Override
    public PresetInfo getPresetInfo() {
        // Read from what the engine already holds, with no request.
        return NativeDevice.getInstance().getPresetInfo(deviceId);
    }

    @Override
    public ITask addPtzPresetPointWithZ(int presetId, String presetName, String fileId, double z, IResultCallback callback) {
        // z goes to the engine's addPtzPresetPoint together with the preset id, the name and the
        // image fileId.
        return BaseTask.start(() -> NativeDevice.getInstance().addPtzPresetPoint(deviceId, presetId, presetName, fileId, z), callback);
    }

    @Override
    public ITask updataPreset(int presetId, String presetName, String fileId, IResultCallback callback) {
        // Like adding a preset but with no z, and it uses the engine's updatePtzPresetPoint.
        return BaseTask.start(() -> NativeDevice.getInstance().updatePtzPresetPoint(deviceId, presetId, presetName, fileId), callback);
    }

    @Override
    public ITask ctrlPtzToPresetPoint(int presetId, IResultCallback callback) {
        return BaseTask.start(() -> NativeDevice.getInstance().ctrlPtzToPresetPoint(deviceId, presetId), callback);
    }

    @Override
    public ITask setPtzWatchPoint(int presetId, int pollTime, IResultCallback callback) {
        // presetId and pollTime are passed to the engine as given.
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
        // The sound list reaches IGetSoundListCallback; playSound and deleteSound below name a
        // sound by soundName.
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
