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

/**
 * Each method builds a new component on every call, and nothing is cached, so callers own the
 * instance they receive.
 */
public class ViewerComponentFactory implements IComponentFactory {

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


    @Override
    public IZJViewerBluetoothAddDev createBluetoothAddDev(AppCompatActivity activity) {
        // This is the only component bound to an activity rather than a device id.
        return new BluetoothAddDevImpl(activity);
    }

    @Override
    public IZJViewerOta createOta(String deviceId) {
        return new ViewerOtaImpl(deviceId);
    }
}
