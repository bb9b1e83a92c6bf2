package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout device_config as the data-binding compiler declares it: the bindings of
 * its two included layouts. DeviceConfigBinding is the class that binds them.
 */
public abstract class DeviceConfigBaseBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final OtherDeviceConfigMainBinding otherDeviceConfig;
    @androidx.annotation.NonNull
    public final DoorbellDeviceConfigMainBinding doorbellDeviceConfig;

    protected DeviceConfigBaseBinding(Object bindingComponent, View root, int localFieldCount,
            OtherDeviceConfigMainBinding otherDeviceConfig, DoorbellDeviceConfigMainBinding doorbellDeviceConfig) {
        super(bindingComponent, root, localFieldCount);
        this.otherDeviceConfig = otherDeviceConfig;
        this.doorbellDeviceConfig = doorbellDeviceConfig;
    }
}
