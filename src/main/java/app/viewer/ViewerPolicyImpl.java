/*
 * Reads and changes one device's alarm policies through the engine's device module. The list comes
 * back at once, while setting and deleting are handed to BaseTask.start along with their callback.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerPolicy;
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.business.impl.NativeDevice;
import com.evlevio.smarthome.viewer.callback.IResultCallback;

import java.util.List;

/**
 * Alarm policies of one device: read from what the engine holds; a change is a request.
 */
public class ViewerPolicyImpl implements IZJViewerPolicy {
    private final String deviceId;

    public ViewerPolicyImpl(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public List<AlarmPolicyBean> getAlarmPolicyInfo() {
        return NativeDevice.getInstance().getAlarmPolicyInfo(deviceId);
    }

    @Override
    public ITask setAlarmPolicy(AlarmPolicyBean policy, IResultCallback callback) {
        // The whole policy object is passed to the engine.
        return BaseTask.start(() -> NativeDevice.getInstance().setAlarmPolicy(deviceId, policy), callback);
    }

    @Override
    public ITask deleteTimerPolicy(int policyId, IResultCallback callback) {
        // Deletes by policyId through the engine's general deletePolicy.
        return BaseTask.start(() -> NativeDevice.getInstance().deletePolicy(deviceId, policyId), callback);
    }
}
