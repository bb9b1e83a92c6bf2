/*
 * Answers protection-mode questions from the SDK's device info, looked up anew through
 * newDeviceInstance on each call, and sets a mode through the native device layer. Reads do not
 * throw for an unknown device: they give null or CLOSE.
 */
package protection;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.protection.ProtectionManager;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.ProtectionModeParam;
import com.evlevio.smarthome.viewer.business.impl.NativeDevice;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.ProtectionModeEnum;

import app.viewer.BaseTask;

/**
 * The protection service that getService("protection_service") hands out: a camera's protection
 * mode as the SDK knows it.
 */
public class ProtectionService implements ProtectionManager {
    private static final ProtectionService INSTANCE = new ProtectionService();

    public static ProtectionService getInstance() {
        return INSTANCE;
    }

    /** Null for a device that the SDK does not know. */
    @Override
    public ProtectionModeParam getProtectionModeParam(String deviceId) {
        DeviceBean info = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo();
        if (info == null) {
            return null;
        }
        ProtectionModeParam param = new ProtectionModeParam();
        // The flag is 1 whenever the device reports any mode and 0 when it reports none.
        param.setOpenFlag(info.getProtectionMode() == null ? 0 : 1);
        return param;
    }

    @Override
    public ProtectionModeEnum getCurProtectionMode(String deviceId) {
        DeviceBean info = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo();
        // An unknown device and one with no mode both read as CLOSE.
        return info == null || info.getProtectionMode() == null ? ProtectionModeEnum.CLOSE : info.getProtectionMode();
    }

    @Override
    public ITask setProtectionMode(String deviceId, ProtectionModeEnum mode, IResultCallback callback) {
        // The enum's ordinal is the value sent natively, so reordering ProtectionModeEnum changes
        // what each mode sends. The native call and the callback are handed to BaseTask.start, and
        // its task is returned.
        return BaseTask.start(() -> NativeDevice.getInstance().setProtectionMode(deviceId, mode.ordinal()), callback);
    }
}
