/*
 * Declares one builder per SDK component: the policy, IoT, device, NVR and OTA builders each take
 * a device id, while the Bluetooth add-device builder takes the activity it is built for instead
 * of an id.
 */
package factory;

import androidx.appcompat.app.AppCompatActivity;

import com.evlevio.smarthome.viewer.api.IZJViewerBluetoothAddDev;
import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerIoT;
import com.evlevio.smarthome.viewer.api.IZJViewerNVRDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerOta;
import com.evlevio.smarthome.viewer.api.IZJViewerPolicy;

/**
 * Builds a new per-device component on each call.
 */
public interface IComponentFactory {
    IZJViewerPolicy createPolicy(String deviceId);

    IZJViewerIoT createIoT(String deviceId);

    IZJViewerDevice createDevice(String deviceId);

    IZJViewerNVRDevice createNvrDevice(String deviceId);

    IZJViewerBluetoothAddDev createBluetoothAddDev(AppCompatActivity activity);

    IZJViewerOta createOta(String deviceId);
}
