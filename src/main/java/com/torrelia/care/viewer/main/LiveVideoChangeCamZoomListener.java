/*
 * Scales the rendered picture at each step of the zoom control. When a change ends, it also keeps
 * the scale in the activity and writes it on the lens label; a tap outside hides the control.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.torrelia.care.view.zoom.ChangeVideoZoomView;

/** The live view's zoom control on a camera that zooms by scaling its picture (zoom type 1). */
class LiveVideoChangeCamZoomListener implements ChangeVideoZoomView.ChangeVideoZoomListener {
    private final LiveVideoActivity activity;

    LiveVideoChangeCamZoomListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZoomChanged(double zoomValue, int zoomLensMode) {
        activity.hmMediaRenderView.setZoomScale(true, zoomValue);
    }

    @Override
    public void onUpZoomChanged(double zoomValue, int zoomLensMode) {
        onZoomChanged(zoomValue, zoomLensMode);
        // Only the value a change ends at is kept, not the steps in between.
        activity.currVideoZoomScale = zoomValue;
        // The activity may have no lens label, so the text is set only when it exists.
        if (activity.mLiveVideoLenText != null) {
            // The double prints as Java formats it, so 2 shows as 2.0x and 1.5 as 1.5x.
            activity.mLiveVideoLenText.setText(String.valueOf(zoomValue).concat("x"));
        }
    }

    @Override
    public void onClickOutSide() {
        activity.change_video_zoom.setVisibility(View.GONE);
    }
}
