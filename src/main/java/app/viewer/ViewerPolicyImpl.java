package app.viewer;

import com.evlevio.smarthome.viewer.api.IZJViewerPolicy;

/**
 * Alarm policies of one device.
 */
public class ViewerPolicyImpl implements IZJViewerPolicy {
    private final String deviceId;

    public ViewerPolicyImpl(String deviceId) {
        this.deviceId = deviceId;
    }
}
