package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout weak_alarm_main, the alarm notice that live_video_main includes. */
public class WeakAlarmMainBinding extends PlainLayoutBinding {

    public WeakAlarmMainBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root);
    }
}
