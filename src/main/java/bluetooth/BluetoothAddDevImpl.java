package bluetooth;

import androidx.appcompat.app.AppCompatActivity;

import com.evlevio.smarthome.viewer.api.IZJViewerBluetoothAddDev;

/**
 * Adds a device over Bluetooth from the given activity.
 */
public class BluetoothAddDevImpl implements IZJViewerBluetoothAddDev {
    private final AppCompatActivity activity;

    public BluetoothAddDevImpl(AppCompatActivity activity) {
        this.activity = activity;
    }
}
