/*
 * Gets each per-device SDK component by device id, except the Bluetooth add-device component,
 * which is tied to the activity that runs it instead.
 */
package services;

import androidx.appcompat.app.AppCompatActivity;

import com.evlevio.smarthome.viewer.api.IZJViewerBluetoothAddDev;
import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerIoT;
import com.evlevio.smarthome.viewer.api.IZJViewerNVRDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerOta;
import com.evlevio.smarthome.viewer.api.IZJViewerPolicy;

/**
 * Hands out the per-device components.
 */
public interface IDeviceService {
    IZJViewerDevice getDevice(String deviceId);

    IZJViewerIoT getIoT(String deviceId);

    IZJViewerBluetoothAddDev getBluetoothAddDev(AppCompatActivity activity);

    IZJViewerPolicy getPolicy(String deviceId);

    IZJViewerOta getOta(String deviceId);

    IZJViewerNVRDevice getNVRDevice(String deviceId);
}
