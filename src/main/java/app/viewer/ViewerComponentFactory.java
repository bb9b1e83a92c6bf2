/*
 * Builds the viewer components for a device ID, and a Bluetooth device-adding helper bound to an
 * activity, then serves the same kinds of objects through the device-service interface. Since
 * every get forwards to its create, both interfaces yield identical results for the same argument.
 */
package app.viewer;

import androidx.appcompat.app.AppCompatActivity;

import com.evlevio.smarthome.viewer.api.IZJViewerBluetoothAddDev;
import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerIoT;
import com.evlevio.smarthome.viewer.api.IZJViewerNVRDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerOta;
import com.evlevio.smarthome.viewer.api.IZJViewerPolicy;

import bluetooth.BluetoothAddDevImpl;
import factory.IComponentFactory;
import services.IDeviceService;

/**
 * Each method builds a new component on every call, and nothing is cached, so callers own the
 * instance they receive. As the SDK's device service, each get hands on to its create.
 */
public class ViewerComponentFactory implements IComponentFactory, IDeviceService {

    /**
     * The device ID goes to the constructor unchanged; an empty or null ID is not checked here.
     */
    @Override
    public IZJViewerPolicy createPolicy(String deviceId) {
        return new ViewerPolicyImpl(deviceId);
    }

    @Override
    public IZJViewerIoT createIoT(String deviceId) {
        return new ViewerIoTImpl(deviceId);
    }

    @Override
    public IZJViewerDevice createDevice(String deviceId) {
        return new ViewerDeviceImpl(deviceId);
    }

    @Override
    public IZJViewerNVRDevice createNvrDevice(String deviceId) {
        return new ViewerNvrDeviceImpl(deviceId);
    }


    /**
     * This is the only factory method keyed by an activity instead of a device ID, so the helper
     * is tied to that activity rather than to a device.
     */
    @Override
    public IZJViewerBluetoothAddDev createBluetoothAddDev(AppCompatActivity activity) {
        return new BluetoothAddDevImpl(activity);
    }

    @Override
    public IZJViewerOta createOta(String deviceId) {
        return new ViewerOtaImpl(deviceId);
    }

    /**
     * Because each call builds a new object, two calls with the same ID return distinct instances,
     * so a caller that needs one shared object has to keep the one it got.
     */
    @Override
    public IZJViewerDevice getDevice(String deviceId) {
        return createDevice(deviceId);
    }

    @Override
    public IZJViewerIoT getIoT(String deviceId) {
        return createIoT(deviceId);
    }

    @Override
    public IZJViewerBluetoothAddDev getBluetoothAddDev(AppCompatActivity activity) {
        return createBluetoothAddDev(activity);
    }

    @Override
    public IZJViewerPolicy getPolicy(String deviceId) {
        return createPolicy(deviceId);
    }

    @Override
    public IZJViewerOta getOta(String deviceId) {
        return createOta(deviceId);
    }

    @Override
    public IZJViewerNVRDevice getNVRDevice(String deviceId) {
        return createNvrDevice(deviceId);
    }
}
