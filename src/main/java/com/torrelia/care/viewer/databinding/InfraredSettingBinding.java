package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout infrared_setting, the infrared choices that live_video_main includes. */
public class InfraredSettingBinding extends PlainLayoutBinding {

    public InfraredSettingBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root);
    }
}
