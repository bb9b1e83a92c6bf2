package com.torrelia.care.viewer.main;

import android.view.View;
import android.widget.ImageView;

import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum;
import com.evlevio.smarthome.viewer.constant.VRVirtualJoysticDirection;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.preset.PresetFragment;
import com.torrelia.framwork.utiles.KdToast;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;
import com.torrelia.hubiotmodule.view.RockerView;

import eventbus.EventBusSubscribe;
import inject.ActivityAnnotation;
import inject.InjectView;

/**
 * Live view screen whose pan/tilt control comes from three rockers: one for portrait and a left
 * and right pair for landscape. Each rocker also lights its own four pressed-direction icons.
 */
@ActivityAnnotation
@EventBusSubscribe
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener,
        ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {


    @InjectView
    ImageView control_up_pressed_iv;
    @InjectView
    ImageView control_down_pressed_iv;
    @InjectView
    ImageView control_left_pressed_iv;
    @InjectView
    ImageView control_right_pressed_iv;
    @InjectView
    ImageView land_left_control_up_pressed_iv;
    @InjectView
    ImageView land_left_control_down_pressed_iv;
    @InjectView
    ImageView land_left_control_left_pressed_iv;
    @InjectView
    ImageView land_left_control_right_pressed_iv;
    @InjectView
    ImageView land_right_control_up_pressed_iv;
    @InjectView
    ImageView land_right_control_down_pressed_iv;
    @InjectView
    ImageView land_right_control_left_pressed_iv;
    @InjectView
    ImageView land_right_control_right_pressed_iv;

    /**
     * Portrait rocker. It is the only one that chooses between fisheye, rectify and plain pan/tilt
     * paths when it starts a move.
     */
    @InjectView
    RockerView rocker_view; // 方向键
    /**
     * 设备的wId
     */
    protected String mDeviceId;
    @InjectView
    public ZJMediaRenderView hmMediaRenderView;

    /**
     * Landscape rockers always start moves with viewerDevice.startCtrlPtz at a fixed speed of 10.
     * They check fishEyeCamera only when stopping.
     */
    @InjectView
    RockerView land_left_rocker;
    @InjectView
    RockerView land_right_rocker;
    private CameraBean mCameraBean;
    private PresetFragment presetFragment;

    /**
     * Speed passed to viewerDevice.startCtrlPtz, but only by the portrait rocker's plain pan/tilt
     * path.
     */
    int ctrlPtzSpeed = 10;//云台控制速度

    /**
     * 鱼眼标识
     */
    public boolean fishEyeCamera;

    private IZJViewerDevice viewerDevice;

    /**
     * Compared with VideoPlayMode.getRectifyMode() on each rectify-path move, so it must be kept
     * current when the play mode changes.
     */
    int currentMode = VideoPlayMode.getDefaultMode();
    /**
     * Must run after view injection, since it calls methods on all three rockers. mDeviceId,
     * viewerDevice and, for the portrait rocker, mCameraBean must be set before the first touch
     * reaches a callback. Otherwise the handlers dereference null.
     */
    protected void initRockerView() {
        // In state-change mode a callback fires when the rocker's state changes. A move begun in
        // onDirection keeps going until onStop ends it.
        rocker_view.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rocker_view.setDirectionMode(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.RockerCallback() {

            // Cruise check comes first. It is applied only when the SDK reports intelligent cruise
            // for mDeviceId and presetFragment exists. While cruise is enabled and running, the
            // user gets a warning toast and the method returns before any icon changes or a move
            // starts.
            @Override
            public void onDirection(RockerView.Direction direction) {
                // 智能巡航进行中时只提示，不响应方向操作
                if(ZJViewerSdk.getInstance().getPresetInstance(LiveVideoActivity.this).isSupportIntelligentCruise(mDeviceId) && presetFragment != null) {
                    if(presetFragment.isCruiseEnabled() && presetFragment.isCruising()) {
                        KdToast.showToast(R.string.preset_function_intelligent_settings_tips5, R.mipmap.preset_cruising_warning_icon);
                        return;
                    }
                }
                // In each case exactly one pressed icon is made visible and the other three are
                // hidden, so only one direction is ever shown as pressed.
                switch (direction) {
                    case DIRECTION_UP:
                        control_up_pressed_iv.setVisibility(View.VISIBLE);
                        control_left_pressed_iv.setVisibility(View.GONE);
                        control_right_pressed_iv.setVisibility(View.GONE);
                        control_down_pressed_iv.setVisibility(View.GONE);
                        // Fisheye check wins over rectify. On fisheye, up and down map to
                        // ScalePlus and ScaleSub rather than tilt, while left and right pan.
                        if(fishEyeCamera) {
                            VirtualJoysticControlStart(VRVirtualJoysticDirection.ScalePlus);
                        } else if(mCameraBean.supportRectifyAbility()) {
                            // Rectify-capable cameras move through the render view. The last
                            // argument is true only while currentMode equals the rectify mode.
                            hmMediaRenderView.startPtzMove(PTZCtrlTypeEnum.UP, 10, 20, currentMode == VideoPlayMode.getRectifyMode());
                        } else {
                            // Plain pan/tilt path. It is the only place ctrlPtzSpeed is used.
                            viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.UP, 360,
                                    ctrlPtzSpeed, null);
                        }
                        break;
                    case DIRECTION_RIGHT:
                        control_right_pressed_iv.setVisibility(View.VISIBLE);
                        control_left_pressed_iv.setVisibility(View.GONE);
                        control_up_pressed_iv.setVisibility(View.GONE);
                        control_down_pressed_iv.setVisibility(View.GONE);
                        if(fishEyeCamera) {
                            VirtualJoysticControlStart(VRVirtualJoysticDirection.Right);
                        } else if(mCameraBean.supportRectifyAbility()) {
                            hmMediaRenderView.startPtzMove(PTZCtrlTypeEnum.RIGHT, 10, 20, currentMode == VideoPlayMode.getRectifyMode());
                        } else {
                            viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.RIGHT, 360,
                                    ctrlPtzSpeed, null);
                        }
                        break;
                    case DIRECTION_DOWN:
                        control_down_pressed_iv.setVisibility(View.VISIBLE);
                        control_left_pressed_iv.setVisibility(View.GONE);
                        control_right_pressed_iv.setVisibility(View.GONE);
                        control_up_pressed_iv.setVisibility(View.GONE);
                        if(fishEyeCamera) {
                            VirtualJoysticControlStart(VRVirtualJoysticDirection.ScaleSub);
                        } else if(mCameraBean.supportRectifyAbility()) {
                            hmMediaRenderView.startPtzMove(PTZCtrlTypeEnum.DOWN, 10, 20, currentMode == VideoPlayMode.getRectifyMode());
                        } else {
                            viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.DOWN, 360,
                                    ctrlPtzSpeed, null);
                        }
                        break;
                    case DIRECTION_LEFT:
                        control_left_pressed_iv.setVisibility(View.VISIBLE);
                        control_right_pressed_iv.setVisibility(View.GONE);
                        control_up_pressed_iv.setVisibility(View.GONE);
                        control_down_pressed_iv.setVisibility(View.GONE);
                        if(fishEyeCamera) {
                            VirtualJoysticControlStart(VRVirtualJoysticDirection.Left);
                        } else if(mCameraBean.supportRectifyAbility()) {
                            hmMediaRenderView.startPtzMove(PTZCtrlTypeEnum.LEFT, 10, 20, currentMode == VideoPlayMode.getRectifyMode());
                        } else {
                            viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.LEFT, 360,
                                    ctrlPtzSpeed, null);
                        }
                        break;
                }
            }

            // Returning to center only hides the icons. It does not end the move; that is left to
            // onStop.
            @Override
            public void onCenter() {
                control_left_pressed_iv.setVisibility(View.GONE);
                control_right_pressed_iv.setVisibility(View.GONE);
                control_up_pressed_iv.setVisibility(View.GONE);
                control_down_pressed_iv.setVisibility(View.GONE);
            }

            // Ends whatever move onDirection began. The stop branch order (fisheye, then rectify,
            // then device) mirrors the start branches, so each move is stopped by its matching
            // call.
            @Override
            public void onStop() {
                control_left_pressed_iv.setVisibility(View.GONE);
                control_right_pressed_iv.setVisibility(View.GONE);
                control_up_pressed_iv.setVisibility(View.GONE);
                control_down_pressed_iv.setVisibility(View.GONE);
                if(fishEyeCamera) {
                    VirtualJoysticControlStop();
                } else if(mCameraBean.supportRectifyAbility()) {
                    // Rectify moves are stopped here even while cruising. Only the device pan/tilt
                    // path below is spared.
                    hmMediaRenderView.stopPtzMove();
                } else if(presetFragment == null || !presetFragment.isCruising()) {
                    // 巡航中不停止云台
                    viewerDevice.stopCtrlPtz(null);
                }
            }
        });

        land_left_rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        land_left_rocker.setDirectionMode(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.RockerCallback() {

            // Same cruise guard as the portrait rocker. The icons belong to the landscape left
            // set.
            @Override
            public void onDirection(RockerView.Direction direction) {
                if(ZJViewerSdk.getInstance().getPresetInstance(LiveVideoActivity.this).isSupportIntelligentCruise(mDeviceId) && presetFragment != null) {
                    if(presetFragment.isCruiseEnabled() && presetFragment.isCruising()) {
                        KdToast.showToast(R.string.preset_function_intelligent_settings_tips5, R.mipmap.preset_cruising_warning_icon);
                        return;
                    }
                }
                switch (direction) {
                    case DIRECTION_UP:
                        land_left_control_up_pressed_iv.setVisibility(View.VISIBLE);
                        land_left_control_left_pressed_iv.setVisibility(View.GONE);
                        land_left_control_right_pressed_iv.setVisibility(View.GONE);
                        land_left_control_down_pressed_iv.setVisibility(View.GONE);

                        // Speed is a literal 10 here, not ctrlPtzSpeed, so changing that field
                        // does not affect the landscape rockers.
                        viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.UP, 360,
                                10, null);
                        break;
                    case DIRECTION_RIGHT:
                        land_left_control_right_pressed_iv.setVisibility(View.VISIBLE);
                        land_left_control_left_pressed_iv.setVisibility(View.GONE);
                        land_left_control_up_pressed_iv.setVisibility(View.GONE);
                        land_left_control_down_pressed_iv.setVisibility(View.GONE);

                        viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.RIGHT, 360,
                                10, null);
                        break;
                    case DIRECTION_DOWN:
                        land_left_control_down_pressed_iv.setVisibility(View.VISIBLE);
                        land_left_control_left_pressed_iv.setVisibility(View.GONE);
                        land_left_control_right_pressed_iv.setVisibility(View.GONE);
                        land_left_control_up_pressed_iv.setVisibility(View.GONE);

                        viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.DOWN, 360,
                                10, null);
                        break;
                    case DIRECTION_LEFT:
                        land_left_control_left_pressed_iv.setVisibility(View.VISIBLE);
                        land_left_control_right_pressed_iv.setVisibility(View.GONE);
                        land_left_control_up_pressed_iv.setVisibility(View.GONE);
                        land_left_control_down_pressed_iv.setVisibility(View.GONE);

                        viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.LEFT, 360,
                                10, null);
                        break;
                }
            }

            @Override
            public void onCenter() {
                land_left_control_left_pressed_iv.setVisibility(View.GONE);
                land_left_control_right_pressed_iv.setVisibility(View.GONE);
                land_left_control_up_pressed_iv.setVisibility(View.GONE);
                land_left_control_down_pressed_iv.setVisibility(View.GONE);
            }

            @Override
            public void onStop() {
                land_left_control_left_pressed_iv.setVisibility(View.GONE);
                land_left_control_right_pressed_iv.setVisibility(View.GONE);
                land_left_control_up_pressed_iv.setVisibility(View.GONE);
                land_left_control_down_pressed_iv.setVisibility(View.GONE);
                // Fisheye stop applies even though this rocker's start calls never use the virtual
                // joystick.
                if(fishEyeCamera) {
                    VirtualJoysticControlStop();
                } else {
                    // A running cruise is not interrupted. This check looks only at isCruising,
                    // unlike onDirection, which also requires isCruiseEnabled.
                    if(presetFragment == null || !presetFragment.isCruising())
                        viewerDevice.stopCtrlPtz(null);
                }

            }
        });

        // Copy of the landscape left rocker that drives the landscape right icon set. Keep both in
        // step when either changes.
        land_right_rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        land_right_rocker.setDirectionMode(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.RockerCallback() {

            @Override
            public void onDirection(RockerView.Direction direction) {
                if(ZJViewerSdk.getInstance().getPresetInstance(LiveVideoActivity.this).isSupportIntelligentCruise(mDeviceId) && presetFragment != null) {
                    if(presetFragment.isCruiseEnabled() && presetFragment.isCruising()) {
                        KdToast.showToast(R.string.preset_function_intelligent_settings_tips5, R.mipmap.preset_cruising_warning_icon);
                        return;
                    }
                }
                switch (direction) {
                    case DIRECTION_UP:
                        land_right_control_up_pressed_iv.setVisibility(View.VISIBLE);
                        land_right_control_left_pressed_iv.setVisibility(View.GONE);
                        land_right_control_right_pressed_iv.setVisibility(View.GONE);
                        land_right_control_down_pressed_iv.setVisibility(View.GONE);

                        viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.UP, 360,
                                10, null);
                        break;
                    case DIRECTION_RIGHT:
                        land_right_control_right_pressed_iv.setVisibility(View.VISIBLE);
                        land_right_control_left_pressed_iv.setVisibility(View.GONE);
                        land_right_control_up_pressed_iv.setVisibility(View.GONE);
                        land_right_control_down_pressed_iv.setVisibility(View.GONE);

                        viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.RIGHT, 360,
                                10, null);
                        break;
                    case DIRECTION_DOWN:
                        land_right_control_down_pressed_iv.setVisibility(View.VISIBLE);
                        land_right_control_left_pressed_iv.setVisibility(View.GONE);
                        land_right_control_right_pressed_iv.setVisibility(View.GONE);
                        land_right_control_up_pressed_iv.setVisibility(View.GONE);

                        viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.DOWN, 360,
                                10, null);
                        break;
                    case DIRECTION_LEFT:
                        land_right_control_left_pressed_iv.setVisibility(View.VISIBLE);
                        land_right_control_right_pressed_iv.setVisibility(View.GONE);
                        land_right_control_up_pressed_iv.setVisibility(View.GONE);
                        land_right_control_down_pressed_iv.setVisibility(View.GONE);

                        viewerDevice.startCtrlPtz(PTZCtrlTypeEnum.LEFT, 360,
                                10, null);
                        break;
                }
            }

            @Override
            public void onCenter() {
                land_right_control_left_pressed_iv.setVisibility(View.GONE);
                land_right_control_right_pressed_iv.setVisibility(View.GONE);
                land_right_control_up_pressed_iv.setVisibility(View.GONE);
                land_right_control_down_pressed_iv.setVisibility(View.GONE);
            }

            @Override
            public void onStop() {
                land_right_control_left_pressed_iv.setVisibility(View.GONE);
                land_right_control_right_pressed_iv.setVisibility(View.GONE);
                land_right_control_up_pressed_iv.setVisibility(View.GONE);
                land_right_control_down_pressed_iv.setVisibility(View.GONE);
                // Stop logic matches the landscape left rocker: virtual joystick stop on fisheye,
                // otherwise device stop unless cruising.
                if(fishEyeCamera) {
                    VirtualJoysticControlStop();
                } else {
                    if(presetFragment == null || !presetFragment.isCruising())
                        viewerDevice.stopCtrlPtz(null);
                }

            }
        });
    }

}
