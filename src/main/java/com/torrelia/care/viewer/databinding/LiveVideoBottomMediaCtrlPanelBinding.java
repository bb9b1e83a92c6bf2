package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout live_video_bottom_media_ctrl_panel, the talk, sound, recording and snapshot buttons that live_video_main includes. */
public class LiveVideoBottomMediaCtrlPanelBinding extends PlainLayoutBinding {

    public LiveVideoBottomMediaCtrlPanelBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root);
    }
}
