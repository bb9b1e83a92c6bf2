/*
 * Moves the zoom lens once per change, when the control is released, and then keeps the value in
 * the activity. It looks up the camera's id and zoom lens id from the SDK each time; the steps in
 * between do nothing.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;

/** The live view's zoom control on a camera with a zoom lens: the lens goes to the value a change ends at. */
class LiveVideoPhysicalZoomListener implements ChangeVideoZoomView.ChangeVideoZoomListener {
    private final LiveVideoActivity activity;

    LiveVideoPhysicalZoomListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Steps in between are ignored, so one lens command goes out per change rather than one per
     * step.
     */
    @Override
    public void onZoomChanged(double zoomValue, int zoomLensMode) {
    }

    @Override
    public void onUpZoomChanged(double zoomValue, int zoomLensMode) {
        CameraBean camera = ZJViewerSdk.getInstance().newDeviceInstance(activity.mDeviceId).getCameraBean(true);
        // With no camera data the lens is not moved, and the stored scale keeps its old value.
        if (camera != null) {
            activity.hmMediaRenderView.setLenFocalLenth(activity.mDeviceId, camera.getCamid(), camera.getZoomLensId(), 1, zoomLensMode, zoomValue);
            activity.currVideoZoomScale = zoomValue;
        }
    }

    @Override
    public void onClickOutSide() {
        activity.change_video_zoom.setVisibility(View.GONE);
    }
}
