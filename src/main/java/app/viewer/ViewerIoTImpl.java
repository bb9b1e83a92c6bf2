package app.viewer;

import com.evlevio.smarthome.viewer.api.IZJViewerIoT;

/**
 * IoT settings of one device.
 */
public class ViewerIoTImpl implements IZJViewerIoT {
    private final String deviceId;

    public ViewerIoTImpl(String deviceId) {
        this.deviceId = deviceId;
    }
}
