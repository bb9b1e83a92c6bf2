/*
 * Reads one device's IoT information from the engine's command module and sends AI IoT control
 * requests for it.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerIoT;
import com.evlevio.smarthome.viewer.bean.config.InnerIoTInfo;
import com.evlevio.smarthome.viewer.bean.config.IoTHubInfo;
import com.evlevio.smarthome.viewer.business.impl.NativeCommand;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;

/**
 * IoT settings of one device.
 */
public class ViewerIoTImpl implements IZJViewerIoT {
    private final String deviceId;

    public ViewerIoTImpl(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public InnerIoTInfo getInnerIoTInfo() {
        // This getter and getIoTHubInfo return at once whatever the engine holds.
        return NativeCommand.getInstance().getInnerIoTInfo(deviceId);
    }

    @Override
    public IoTHubInfo getIoTHubInfo() {
        return NativeCommand.getInstance().getIoTHubInfo(deviceId);
    }

    @Override
    public ITask ctrlAIIotDevice(AIIoTTypeEnum ioTType, int ioTId, String prop, IResultCallback callback) {
        // ioTType becomes its int code, ioTId and prop go through unchanged, and the result
        // reaches the callback.
        return BaseTask.start(() -> NativeCommand.getInstance().ctrlAIIotDevice(deviceId, ioTType.intValue(), ioTId, prop), callback);
    }
}
