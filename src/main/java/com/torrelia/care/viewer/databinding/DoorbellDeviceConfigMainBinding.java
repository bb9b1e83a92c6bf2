/*
 * Only passes the component and root on to PlainLayoutBinding; it has no views or variables of its
 * own.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout doorbell_device_config_main, included by device_config. */
public class DoorbellDeviceConfigMainBinding extends PlainLayoutBinding {

    public DoorbellDeviceConfigMainBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root);
    }
}
