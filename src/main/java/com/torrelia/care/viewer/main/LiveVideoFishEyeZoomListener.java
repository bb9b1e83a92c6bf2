/*
 * Applies electronic zoom to the render view at each step of the zoom control and keeps the end
 * value in the activity. Unlike the scaling listener, it writes no lens label, and the lens mode
 * argument plays no part.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.torrelia.care.view.zoom.ChangeVideoZoomView;

/** The live view's zoom control on a fisheye camera: it zooms the rectified picture electronically. */
class LiveVideoFishEyeZoomListener implements ChangeVideoZoomView.ChangeVideoZoomListener {
    private final LiveVideoActivity activity;

    LiveVideoFishEyeZoomListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZoomChanged(double zoomValue, int zoomLensMode) {
        activity.hmMediaRenderView.setElectronicZoom(zoomValue);
    }

    @Override
    public void onUpZoomChanged(double zoomValue, int zoomLensMode) {
        onZoomChanged(zoomValue, zoomLensMode);
        // Only the value a change ends at is stored; the steps in between reach the picture alone.
        activity.currVideoZoomScale = zoomValue;
    }

    @Override
    public void onClickOutSide() {
        activity.change_video_zoom.setVisibility(View.GONE);
    }
}
