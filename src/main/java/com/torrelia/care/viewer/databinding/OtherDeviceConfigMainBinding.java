/*
 * Binds layout other_device_config_main, which has no variables or views of its own;
 * PlainLayoutBinding keeps its root and pending state, and CareViewerApplication registers its
 * constructor.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout other_device_config_main, included by device_config. */
public class OtherDeviceConfigMainBinding extends PlainLayoutBinding {

    public OtherDeviceConfigMainBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root);
    }
}
