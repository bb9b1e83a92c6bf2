package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout live_video_bottom_ptz_ctrl_panel, the pan/tilt panel that live_video_main includes. */
public class LiveVideoBottomPtzCtrlPanelBinding extends PlainLayoutBinding {

    public LiveVideoBottomPtzCtrlPanelBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root);
    }
}
