/*
 * Holds one device's id for the SDK's firmware upgrade interface.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.IZJViewerOta;

/**
 * Firmware upgrade of one device.
 */
public class ViewerOtaImpl implements IZJViewerOta {
    private final String deviceId;

    public ViewerOtaImpl(String deviceId) {
        this.deviceId = deviceId;
    }
}
