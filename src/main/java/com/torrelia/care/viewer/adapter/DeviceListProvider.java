/*
 * Flattens the SDK's groups into one list of Device objects built from device ids, in group order
 * and then each group's device order. A device listed in two groups appears twice.
 */
package com.torrelia.care.viewer.adapter;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.GroupBean;
import com.evlevio.smarthome.viewer.bean.config.GroupDeviceBean;
import com.torrelia.framwork.bean.Device;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's devices, group by group, as the SDK holds them. */
public class DeviceListProvider {
    public static List<Device> getDeviceList() {
        // Each call builds a new list, so callers may change it without touching the SDK's groups.
        List<Device> devices = new ArrayList<>();
        for (GroupBean group : ZJViewerSdk.getInstance().getGroupManagerInstance().getGroupList()) {
            for (GroupDeviceBean device : group.getDeviceList()) {
                devices.add(new Device(device.getDeviceId()));
            }
        }
        return devices;
    }
}
