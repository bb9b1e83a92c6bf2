/*
 * Holds the id of one NVR for the SDK's NVR device interface.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.IZJViewerNVRDevice;

/**
 * One NVR and its sub-devices.
 */
public class ViewerNvrDeviceImpl implements IZJViewerNVRDevice {
    private final String deviceId;

    public ViewerNvrDeviceImpl(String deviceId) {
        this.deviceId = deviceId;
    }
}
