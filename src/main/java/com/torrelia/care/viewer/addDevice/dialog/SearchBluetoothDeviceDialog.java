/*
 * Lists nearby Bluetooth devices in a dialog. show() makes a fresh adapter, registers the receiver
 * for discovery results, opens the dialog and starts discovery, and the receiver appends each new
 * address. Dismissal by any path runs the one listener that unregisters the receiver, cancels
 * discovery and clears the dialog field.
 */
package com.torrelia.care.viewer.addDevice.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ArrayAdapter;

import com.torrelia.care.viewer.R;

/**
 * The search for Bluetooth devices near the phone, from the camera tab: while the dialog is open
 * the phone searches, and each device found is listed by its address. Another tab closes it.
 */
public class SearchBluetoothDeviceDialog {
    private AlertDialog dialog;
    private ArrayAdapter<String> found;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // getPosition gives -1 for an address not yet listed, so a device that discovery
            // reports twice appears only once.
            if (device != null && found.getPosition(device.getAddress()) < 0) {
                found.add(device.getAddress());
            }
        }
    };

    public void show(Activity activity) {
        // Returning while a dialog is open keeps the receiver registered at most once, matching
        // the listener's single unregister.
        if (dialog != null) {
            return;
        }
        found = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        BluetoothAdapter bluetooth = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        activity.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.search_bluetooth_device)
                .setAdapter(found, null)
                .setOnDismissListener(d -> {
                    activity.unregisterReceiver(receiver);
                    if (bluetooth != null) {
                        bluetooth.cancelDiscovery();
                    }
                    // Clearing the field lets the next show() build a new dialog and adapter.
                    dialog = null;
                })
                .show();
        // getAdapter is null on phones without Bluetooth; the dialog then still opens but stays
        // empty.
        if (bluetooth != null) {
            bluetooth.startDiscovery();
        }
    }

    /** The search belongs to the camera tab (0). */
    public void onTabChanged(int tab) {
        if (tab != 0) {
            dismiss();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
