package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout live_video_middle_ctrl_panel, the controls over the video's lower edge that live_video_main includes. */
public class LiveVideoMiddleCtrlPanelBinding extends PlainLayoutBinding {

    public LiveVideoMiddleCtrlPanelBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root);
    }
}
