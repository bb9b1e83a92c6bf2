package com.torrelia.care.viewer.message;

import android.content.Context;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.bean.Device;

import java.util.ArrayList;
import java.util.List;

/** The device menu: all devices, then each device by its name. */
public class MessageDeviceAdapter extends MenuAdapter {
    private final List<Device> devices = new ArrayList<>();

    public MessageDeviceAdapter(Context context) {
        super(context);
    }

    /** Takes a copy of the list; a checked row past its end goes back to all devices. */
    public void updateDeviceList(List<Device> deviceList) {
        devices.clear();
        devices.addAll(deviceList);
        if (checkedPosition > devices.size()) {
            checkedPosition = 0;
        }
        notifyDataSetChanged();
    }

    /** The checked row stays on its device, or goes back to all devices when it is the one removed. */
    public void removeDevice(String deviceId) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getDeviceId().equals(deviceId)) {
                devices.remove(i);
                checkedPosition = checkedPosition == i + 1 ? 0 : checkedPosition > i + 1 ? checkedPosition - 1 : checkedPosition;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /** The checked device's id, or the all-devices label when all are checked. */
    public String getCurrentDevice() {
        return checkedPosition == 0 ? context.getString(R.string.message_all_devices_label) : devices.get(checkedPosition - 1).getDeviceId();
    }

    @Override
    public int getCount() {
        return devices.size() + 1;
    }

    @Override
    String getLabel(int position) {
        return position == 0 ? context.getString(R.string.message_all_devices_label)
                : MessageListAdapter.deviceName(context, devices.get(position - 1).getDeviceId());
    }
}
