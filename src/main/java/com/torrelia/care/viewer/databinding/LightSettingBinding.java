package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout light_setting, the light choices that live_video_main includes. */
public class LightSettingBinding extends PlainLayoutBinding {

    public LightSettingBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root);
    }
}
