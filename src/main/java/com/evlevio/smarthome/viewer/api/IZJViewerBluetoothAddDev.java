package com.evlevio.smarthome.viewer.api;

/**
 * Adding a device over Bluetooth.
 */
public interface IZJViewerBluetoothAddDev {
}
