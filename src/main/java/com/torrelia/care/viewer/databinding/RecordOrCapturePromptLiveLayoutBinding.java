package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout record_or_capture_prompt_live_layout, the prompt after a snapshot or recording that live_video_main includes. */
public class RecordOrCapturePromptLiveLayoutBinding extends PlainLayoutBinding {

    public RecordOrCapturePromptLiveLayoutBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root);
    }
}
