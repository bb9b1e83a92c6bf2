package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout landscapelivevideocontrol, the landscape controls that live_video_main includes. */
public class RecordCapturePromptBinding extends PlainLayoutBinding {

    public RecordCapturePromptBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root);
    }
}
