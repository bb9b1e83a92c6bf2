package com.torrelia.care.viewer.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows the device list shows, kept for the process; emptied when the user signs out.
 */
public class DeviceAdapterCache {
    private static final List<Object> list = new ArrayList<>();

    public static List<Object> getList() {
        return list;
    }
}
