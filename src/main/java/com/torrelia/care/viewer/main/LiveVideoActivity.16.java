package com.torrelia.care.viewer.main;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.VRVirtualJoysticDirection;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DacListAdapter;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.framwork.manager.DeviceManager;
import java.lang.ref.WeakReference;
import java.util.TimerTask;

import r8.InjectView;
import r8.ActivityAnnotation;

import w4.EventBusSubscribe;

@ActivityAnnotation
@EventBusSubscribe
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener,
        ZJMediaRenderView.FirstVideoFrameShowCallback, VideoRateLisener, IFailureLisener,
        IDeviceCfgUpdateListener, IDeviceStatusListener,
        View.OnTouchListener, ZJMediaRenderView.TalkVolumeCallback, View.OnLongClickListener {
    @InjectView
    public ZJMediaRenderView hmMediaRenderView;
    /**
     * Current picture zoom, held between 1 and 10 by the step listeners.
     */
    private float mCurrentZoomScale = 1.0f;
    float mStepZoomScale = 1.0f;
    TextView mLiveVideoLenText;
    double currVideoZoomScale;
    private boolean isZoomScaling = false;
    public ChangeVideoZoomView change_video_zoom;
    protected DeviceBean deviceInfo;
    private CameraBean mCameraBean;
    protected String mDeviceId;
    private DacListAdapter recyclerAdapter;
    ImmersionModeFragment immersionModeFragment;

    // Zoom type 2 drives the lens focal length, zoom type 1 scales the picture.
    class ZoomInTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // The zoom type is read on every event, so a changed device setting applies without
            // rebuilding the listener.
            int type = DeviceManager.getInstance().getZoomType(mDeviceId);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (type == 2){
                        if (mCameraBean != null){
                            // Bit 2 of the zoom ability selects timer-driven stepping. Without it,
                            // the lens gets one call on press (fourth argument 1) and a matching
                            // call on release (0), both with direction 1.
                            if ((mCameraBean.getZoomAbility() & 2) == 2){
                                startTimerForSpecified(1);
                            }else {
                                hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(),mCameraBean.getCamid(), mCameraBean.getZoomLensId(),1, 1, 0);
                            }
                        }
                        // Consuming the press keeps the gesture coming to this listener, so the
                        // release can stop the lens or the timer.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ZJLog.d(TAG,"type:"+type+"//mZoomInVideoImg.OnTouch");
                    if (type == 2){
                        if (mCameraBean != null){
                            if ((mCameraBean.getZoomAbility() & 2) == 2){
                                stopTimerForSpecified();
                            }else {
                                hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(), mCameraBean.getCamid(), mCameraBean.getZoomLensId(), 0, 1, 0);

                            }
                        }
                        return true;
                    }else if (type == 1){
                        // While a pinch is in progress the release is left unconsumed and the
                        // scale is not stepped.
                        if(isZoomScaling){
                            return false;
                        }
                        // Every release restarts stepping at 1.0 before the step is applied.
                        mStepZoomScale = 1.0f;
                        // Picture zoom stops at 10. At 10 or above, a release is still consumed
                        // but changes nothing.
                        if (mCurrentZoomScale < 10) {
                            setZoomScale(0);
                        }
                        return true;
                    }
                    break;
            }
            return false;
        }
    }
    /**
     * Static, so the task holds no implicit reference to the activity. The direction is fixed at
     * construction and sent again each time the task runs.
     */
    static class JoystickTask extends TimerTask {
        private VRVirtualJoysticDirection direction;
        private LiveVideoActivity activity;

        public JoystickTask(VRVirtualJoysticDirection direction,LiveVideoActivity activity) {
            this.direction = direction;
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void run() {
            activity.hmMediaRenderView.simulatorVirtualJoysticControl(direction);

        }

    }
    /**
     * Only onUpZoomChanged reaches the lens; onZoomChanged ignores intermediate values.
     */
    class DeviceZoomListener implements ChangeVideoZoomView.ChangeVideoZoomListener{


        @Override
        public void onUpZoomChanged(double zoomValue, int zoomLensMode) {

            new StringBuilder().append("onUpZoomChanged zoomValue:").append(zoomValue).append("  direction:").append(zoomLensMode);
            if (hmMediaRenderView != null) {
                IZJViewerDevice mDeviceInstance = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId);
                int zoomAbility = mDeviceInstance.getCameraBean(true).getZoomAbility();
                // Only zoom devices with ability bit 2 take an absolute focal value. Otherwise the
                // lens, the label and the immersion view all stay as they were.
                if(mDeviceInstance.isZoomDevice() && (zoomAbility & 2) == 2){
                    CameraBean cameraBean = mDeviceInstance.getCameraBean(true);
                    hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(), cameraBean.getCamid(), cameraBean.getZoomLensId(), 1, zoomLensMode, zoomValue);
                    currVideoZoomScale = zoomValue;
                    if (mLiveVideoLenText != null){
                        // A value of 2.5 shows as "2.5x".
                        mLiveVideoLenText.setText(String.valueOf(zoomValue).concat("x"));

                    }
                    if (immersionModeFragment != null){
                        immersionModeFragment.updateZoomValue(zoomValue);
                    }
                }

            }
        }

        @Override
        public void onZoomChanged(double zoomValue, int zoomLensMode) {

        }


        @Override
        public void onClickOutSide() {
            // A tap outside only hides the control and leaves the lens unchanged.
            if (change_video_zoom != null){
                change_video_zoom.setVisibility(View.GONE);
            }
        }
    }
    class ZoomInTouchListener2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            int type = DeviceManager.getInstance().getZoomType(mDeviceId);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (type == 2){
                        // Same rule as the zoom-in listener, with direction 2 in place of 1.
                        if ((mCameraBean.getZoomAbility() & 2) == 2){
                            startTimerForSpecified(2);
                        }else {
                            hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(),mCameraBean.getCamid(), mCameraBean.getZoomLensId(),1, 2, 0);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ZJLog.d(TAG,"type:"+type+"//mZoomOutVideoImg.OnTouch");
                    if (type == 2){
                        if ((mCameraBean.getZoomAbility() & 2) == 2){
                            stopTimerForSpecified();
                        }else {
                            hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(), mCameraBean.getCamid(), mCameraBean.getZoomLensId(), 0, 2, 0);
                        }
                        return true;
                    }else if (type == 1){
                        if(isZoomScaling){
                            return false;
                        }
                        mStepZoomScale = 1.0f;
                        // Picture zoom does not go below 1. At 1, a release is consumed but no
                        // step is applied.
                        if (mCurrentZoomScale > 1) {
                            setZoomScale(1);
                        }
                        return true;
                    }
                    break;
            }
            return false;
        }
    }
    /**
     * Lets DAC list items be dragged in any direction. Swiping is off (swipe flags 0) and
     * long-press drag is off, so a drag begins only through ItemTouchHelper.startDrag.
     */
    class DacItemTouchCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, 0);
        }

        /**
         * 是否支持长按拖拽
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Runs each time the dragged item crosses another. Returning true tells
            // ItemTouchHelper the move has been applied.
            recyclerAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The highlight is set when a drag starts. clearView restores the normal background
            // when the drag ends or is cancelled, so the two must stay paired.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.findViewById(R.id.container_view).setBackgroundResource(R.drawable.dac_recycler_item_selected_bg);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.findViewById(R.id.container_view).setBackgroundResource(R.drawable.dac_recycler_item_bg);
            super.clearView(recyclerView, viewHolder);

        }

        /**
         * 是否支持滑动
         */
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        }
    }

}
