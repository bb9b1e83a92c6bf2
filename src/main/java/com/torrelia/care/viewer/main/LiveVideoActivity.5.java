package com.torrelia.care.viewer.main;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.VRVirtualJoysticDirection;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DacListAdapter;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.LastImageLoader;
import com.torrelia.framwork.manager.LensManager;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DisplayUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.view.BatteryView;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;

import animinject.AnimationInject;
import callback.DeviceWakeUpCallback;
import eventbus.EventBusSubscribe;
import inject.ActivityAnnotation;
import inject.InjectView;

/**
 * Live video screen for one device. It handles playback, the landscape joystick and zoom panels,
 * 3D navigation and positioning, battery display and sharing of recordings. It also listens to the
 * render view, the device configuration and the device status.
 */
@EventBusSubscribe
@ActivityAnnotation
public class LiveVideoActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener,
        ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener,
        IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {
    @InjectView
    public ZJMediaRenderView hmMediaRenderView;
    @InjectView
    TextView double_screen_camera_name;
    @InjectView
    RelativeLayout relative_down;
    @InjectView
    TextView land_camera_name;
    @InjectView
    ImageView land_control_img;
    @InjectView
    RelativeLayout land_control_img_rl;
    @InjectView
    RelativeLayout land_left_rocker_rl;
    @InjectView
    RelativeLayout land_right_rocker_rl;
    @InjectView
    RelativeLayout relative_up;
    @InjectView
    RelativeLayout video_bg_rl;
    @InjectView
    TextView camera_name;
    @InjectView
    LinearLayout quality_btn_ll;
    @AnimationInject
    public Animation slide_bottom_in;
    @AnimationInject
    public Animation slide_up_in;
    @AnimationInject
    public Animation slide_bottom_out;
    @AnimationInject
    public Animation slide_up_alpha_out;
    public boolean isLandRockerShowing;
    public boolean isLandZoomShowing;
    protected String deviceName;
    protected String mDeviceId;
    protected String sharePath;
    protected DeviceBean deviceInfo;
    /**
     * Holds a Configuration orientation value. 1 equals ORIENTATION_PORTRAIT, and code compares it
     * with ORIENTATION_LANDSCAPE to decide whether the landscape panels are touched.
     */
    protected int orientationStatus = 1;
    MainHandler mHandler;
    private boolean zoomDevice;
    public boolean deviceOpenFlag;
    public ChangeVideoZoomView change_video_zoom;
    private View mHuman_region_title_rl;
    private boolean isDoubleScreenPlay;
    private CameraBean mCameraBean;
    private boolean hasMultipleCamera;
    private DacListAdapter recyclerAdapter;
    private IZJViewerDevice viewerDevice;
    private View navigation_3d_view;
    private CheckBox navigation_3d;
    private CheckBox move_position_3D;
    private View position_3d_prompt_layout;
    private View position_3d_prompt_black_layout;
    private CheckBox change_inner_video_mode;
    private PresetInfo presetInfo;
    private View land_zoom_layout;
    private BatteryView batteryView3;
    private ImageView not_electricity;
    private BatteryView vertical_batteryView3;
    private ImageView vertical_not_electricity;
    private AppCompatImageView load_video_img_icon;
    private com.torrelia.care.viewer.main.videoFun.VideoFunctionFragment videoFunctionFragment;
    private AppCompatTextView land_video_ic_buzzer_countdown;
    ImmersionModeFragment immersionModeFragment;
    /**
     * 保存当前直播视频播放模式
     * */
    int currentMode = VideoPlayMode.getDefaultMode();
    private boolean isLowPower = false;
    private LensManager mLensManager;
    private boolean isVideoPlay = false;

    /**
     * currentMode is stored before switching so that other handlers read the new mode. With scale
     * type 1 the zoom goes back to 1.0 first, and the follow-up runs 1000 ms later. Only a return
     * to the default mode rebuilds the immersion layout.
     */
    private void onDoubleVideoPlayModeChanged(Integer integer) {
        currentMode = integer;
        if (getScaleType() == 1) {
            change_video_zoom.setZoom(1.0);
            mHandler.postDelayed(() -> afterDoubleVideoZoomReset(), 1000L);
        }
        switchPlayMode(integer);
        if (integer.intValue() == VideoPlayMode.getDefaultMode()) {
            setImmersionLayoutView();
        }
    }

    /**
     * The prompt appears only when the preset reports 3D position ability and the
     * "position_3d_prompt" preference is still false. It appears whether the switch was turned on
     * or off.
     */
    private void onPosition3DCheckedChanged(CompoundButton button, boolean isChecked) {
        hmMediaRenderView.set3DPositionSwitch(isChecked);
        if (presetInfo != null && presetInfo.getThreeDPositionAblity()
                && !PreferenceHelper.getInstance(this).getBoolean("position_3d_prompt", false)) {
            position_3d_prompt_layout.setVisibility(View.VISIBLE);
            position_3d_prompt_black_layout.setVisibility(View.VISIBLE);
        }
        // Turning 3D positioning on resets electronic zoom to 1.0 and hides the rockers or the
        // bottom bar. Turning it off brings back the bottom bar with a 5 s auto-hide, unless the
        // rocker panel is showing.
        if (isChecked) {
            if (hmMediaRenderView != null) {
                hmMediaRenderView.setElectronicZoom(1.0);
            }
            if (isLandRockerShowing) {
                land_control_img.setImageResource(R.drawable.land_control_image_off);
                land_left_rocker_rl.setVisibility(View.GONE);
                land_right_rocker_rl.setVisibility(View.GONE);
                setLandZoomLayoutDirection(21);
            } else {
                if (relative_down.getVisibility() == View.VISIBLE) {
                    relative_down.startAnimation(slide_bottom_out);
                    relative_down.setVisibility(View.GONE);
                }
                setLandZoomLayoutDirection(21);
            }
            // Cancels any pending auto-hide so it cannot change the bars while 3D positioning is
            // active.
            mHandler.removeCallbacks(runnable);
            isLandRockerShowing = false;
        } else if (!isLandRockerShowing) {
            if (relative_down.getVisibility() == View.GONE) {
                relative_down.startAnimation(slide_bottom_in);
                relative_down.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 5000L);
            }
            land_zoom_layout.setVisibility(View.GONE);
        }
        // The zoom panel flag follows the switch in both branches.
        isLandZoomShowing = isChecked;
    }

    private void onCameraChanged(int cameraIndex) {
        if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {
            refreshLandCameraUIStatus(cameraIndex);
        }
    }

    private void onCruiseStateChanged(boolean isOpenCruise) {
        new StringBuilder().append("isOpenCruise:").append(isOpenCruise);
        if (videoFunctionFragment != null) {
            videoFunctionFragment.setCruiseState(isOpenCruise);
        }
    }

    private void activateVoiceAndTalk() {
        hmMediaRenderView.activateVoice();
        startTalk();
    }

    /**
     * Device info is read again after the launched screen returns. An empty name keeps the
     * previous name on every label. The play mode is switched only when the stored mode differs
     * from currentMode.
     */
    private void handleLauncherResult(ActivityResult result) {
        DeviceBean deviceInfo = viewerDevice.getDeviceInfo();
        if (!TextUtils.isEmpty(deviceInfo.getDeviceName())) {
            deviceName = deviceInfo.getDeviceName();
            double_screen_camera_name.setText(deviceName);
            camera_name.setText(deviceName);
            land_camera_name.setText(deviceName);
            immersionModeFragment.setDeviceName(deviceName);
        }
        int mode = VideoPlayMode.getPlayMode(mDeviceId);

        if (currentMode != mode) {
            currentMode = mode;
            switchPlayMode(mode);
        }
    }

    private void resetZoomScale() {
        if (currentMode != VideoPlayMode.getDefaultMode()) {
            hmMediaRenderView.setZoomScale(true, 1.0);
        }
    }

    private void hideHumanRegionTitle() {
        mHuman_region_title_rl.setAnimation(slide_up_alpha_out);
        mHuman_region_title_rl.setVisibility(View.GONE);
    }

    private void onMultiLightReplaceClick(MultilightTimeDataBase multilightTimeDataBase, View view) {
        startTimeSlotActivity(multilightTimeDataBase, true);
        mBuilder.dismiss();
    }

    /**
     * A last frame is saved only when the render view exists and playback has run. The capture
     * time is stored in milliseconds under "get_screenshot_time" plus the device id. After that
     * the lens adapter is reset and the default lens goes back to 0.
     */
    private void releaseInBackground() {
        Glide.get(this).clearDiskCache();
        if (hmMediaRenderView != null && isVideoPlay) {
            Bitmap bitmap = hmMediaRenderView.captureVideoImage();
            if (bitmap != null) {
                // Devices flagged by DeviceManager get their frame transformed before it is saved.
                // Other devices keep the captured bitmap as it is.
                Bitmap finalBitmap = DeviceManager.getInstance().needsBitmapTransform(mDeviceId)
                        ? CommonUtils.transformBitmap(bitmap) : bitmap;
                // Clearing Glide's memory cache and saving the image happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalBitmap != null) {
                            Glide.get(LiveVideoActivity.this).clearMemory();
                            LastImageLoader.getInstance().saveImage(mDeviceId, finalBitmap);
                            // 保存截屏时间毫秒值
                            PreferenceHelper.getInstance(BaseApplication.getInstance())
                                    .putString("get_screenshot_time" + mDeviceId, String.valueOf(System.currentTimeMillis()));
                        }
                        finalBitmap.recycle();
                    }
                });
            }
        }

        if (recyclerAdapter != null) {
            recyclerAdapter.reset();
        }

        if (mLensManager != null) {
            // 设置默认镜头
            mLensManager.setDefaultLensId(mDeviceId, 0, true, new IResultCallback() {
                @Override
                public void onSuccess() {
                    // The lens view is rebuilt only after the device accepts lens 0. On failure
                    // only a log line is written.
                    initLensView(false);
                    ZJLog.d("setDefaultLensId", "setDefaultLensId success");
                }

                @Override
                public void onError(int errorCode) {
                    ZJLog.d("setDefaultLensId", "setDefaultLensId failed errorCode =" + errorCode);
                }
            });
        }
    }

    /**
     * ACTION_DOWN starts the move and ACTION_UP stops it. Returning false leaves the event
     * unconsumed.
     */
    private boolean onUpDirectionTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            VirtualJoysticControlStart(VRVirtualJoysticDirection.Up);
        } else if (action == MotionEvent.ACTION_UP) {
            VirtualJoysticControlStop();
        }
        return false;
    }

    private boolean onDownDirectionTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            VirtualJoysticControlStart(VRVirtualJoysticDirection.Down);
        } else if (action == MotionEvent.ACTION_UP) {
            VirtualJoysticControlStop();
        }
        return false;
    }

    /**
     * Any value above -1 shows the countdown, and -1 or lower hides it. The text is set in both
     * cases, so 10 becomes "10s".
     */
    private void onBuzzerCountdown(Integer time) {
        if (time.intValue() > -1) {
            land_video_ic_buzzer_countdown.setVisibility(View.VISIBLE);
        } else {
            land_video_ic_buzzer_countdown.setVisibility(View.GONE);
        }
        land_video_ic_buzzer_countdown.setText(time + "s");
    }

    /**
     * The bottom margin is half the video area height plus 15 dp. For example, a 600 px height at
     * density 3 gives 300 + 45 = 345 px.
     */
    private void adjustQualityButtonLayout() {
        setZoomIconLayout(currentMode);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) quality_btn_ll.getLayoutParams();
        layoutParams.bottomMargin = video_bg_rl.getHeight() / 2 + DensityUtils.dp2px(this, 15.0F);
        quality_btn_ll.setLayoutParams(layoutParams);
    }

    /**
     * The conversion runs on the calling thread and blocks it. Only afterShareVideoFormat is
     * posted to the UI thread. When the conversion returns false, the original MJPEG file is
     * shared.
     */
    private void convertAndShareVideo(String destpath, Activity activity) {
        boolean ret = ZJViewerSdk.getInstance().getStreamInstance().formatMp4MJpegToH264(sharePath, destpath);
        ZJLog.i(BaseActivity.TAG, "formatMp4MJpegToH264 srcPath = " + sharePath + ", destPath = " + destpath + ", ret = " + ret);
        runOnUiThread(() -> afterShareVideoFormat());
        // 转码失败时分享原文件
        DisplayUtils.shareFile(activity, ret ? destpath : sharePath);
    }

    private void hideDoubleScreenTitle() {
        mHuman_region_title_rl.setAnimation(slide_up_alpha_out);
        mHuman_region_title_rl.setVisibility(View.GONE);
    }

    /**
     * Auto PTZ movement stops only for cameras with rectify ability, and only when both a device
     * id and a render view exist.
     */
    private void pauseElectronicCruise() {
        if (mCameraBean != null && mCameraBean.supportRectifyAbility()) {
            if (!TextUtils.isEmpty(mDeviceId) && hmMediaRenderView != null) {
                hmMediaRenderView.stopAutoPtzMove();
            }
        }
    }

    /**
     * With power supply and a battery, the empty icon shows and the level view is INVISIBLE, so it
     * keeps its space. With power supply and no battery, all battery views are GONE. Battery only:
     * a level above 0 is drawn, otherwise the empty icon shows.
     */
    private void refrenshDeviceStatus() {
        refreshLandCameraUIStatus(viewerDevice.getCameraID(true));
        if (deviceInfo.isPowerSupply()) {
            if (deviceInfo.isHasBattery()) {
                not_electricity.setVisibility(View.VISIBLE);
                vertical_not_electricity.setVisibility(View.VISIBLE);
                batteryView3.setVisibility(View.INVISIBLE);
                vertical_batteryView3.setVisibility(View.INVISIBLE);
            } else {
                not_electricity.setVisibility(View.GONE);
                vertical_not_electricity.setVisibility(View.GONE);
                batteryView3.setVisibility(View.GONE);
                vertical_batteryView3.setVisibility(View.GONE);
            }
        } else {
            if (!deviceInfo.isHasBattery()) {
                not_electricity.setVisibility(View.GONE);
                batteryView3.setVisibility(View.GONE);
                vertical_not_electricity.setVisibility(View.GONE);
                vertical_batteryView3.setVisibility(View.GONE);
            } else {
                if (deviceInfo.getPowerLevel() > 0) {
                    batteryView3.setVisibility(View.VISIBLE);
                    batteryView3.setPower(deviceInfo.getPowerLevel());
                    not_electricity.setVisibility(View.INVISIBLE);
                    vertical_batteryView3.setVisibility(View.VISIBLE);
                    vertical_batteryView3.setPower(deviceInfo.getPowerLevel());
                    vertical_not_electricity.setVisibility(View.INVISIBLE);
                } else {
                    batteryView3.setVisibility(View.INVISIBLE);
                    not_electricity.setVisibility(View.VISIBLE);
                    vertical_batteryView3.setVisibility(View.INVISIBLE);
                    vertical_not_electricity.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Bit 0 of the 3D support value enables 3D navigation and bit 1 enables 3D move positioning.
     * When bit 1 is set, the navigation controls are hidden even if bit 0 is set. The joystick
     * button is disabled whenever an active 3D feature belongs to the current camera.
     */
    private void refreshLandCameraUIStatus(int cameraIndex) {
        if (hasMultipleCamera) {
            change_inner_video_mode.setVisibility(View.VISIBLE);
        } else {
            change_inner_video_mode.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mDeviceId)) {
            CameraBean camInfo = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo(cameraIndex);
            // getCameraID(false) gives the cached camera index. It is compared with the index
            // being shown to find the current camera.
            int cachedCameId = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCameraID(false);
            // 摇杆按钮是否可用
            boolean is3dPositionAndMove = true;
            // bit0: 3D 导航
            if ((camInfo.getSupport3dpositon() & 0x01) == 1) {
                // On zoom devices, gesture PTZ is turned off for the current camera and on for any
                // other camera.
                boolean isCurrentCamera = cachedCameId == cameraIndex;
                navigation_3d.setVisibility(View.VISIBLE);
                navigation_3d_view.setVisibility(View.VISIBLE);
                navigation_3d_view.setOnClickListener(view -> onNavigation3dViewClick(view));
                if (isCurrentCamera) {
                    navigation_3d.setEnabled(true);
                    navigation_3d_view.setClickable(false);
                    if (zoomDevice) {
                        hmMediaRenderView.enableGesturePtz(false);
                        is3dPositionAndMove = false;
                    }
                } else {
                    navigation_3d.setEnabled(false);
                    navigation_3d_view.setClickable(true);
                    if (zoomDevice) {
                        hmMediaRenderView.enableGesturePtz(true);
                    }
                }
                // The navigation switch is always left unchecked after a refresh.
                if (navigation_3d.isChecked()) {
                    navigation_3d.setChecked(false);
                }
                hmMediaRenderView.setZoomUseBottomGLRenderer(true);
            }
            // bit1: 3D 移动定位
            if ((camInfo.getSupport3dpositon() & 0x02) == 2) {
                boolean isCurrentCamera;
                if (viewerDevice.isZoomDevice()) {
                    isCurrentCamera = cachedCameId == cameraIndex;
                } else {
                    // On devices without zoom, any camera except index 0 counts as current for 3D
                    // move positioning.
                    isCurrentCamera = cameraIndex != 0;
                }
                move_position_3D.setVisibility(View.VISIBLE);
                navigation_3d.setVisibility(View.GONE);
                navigation_3d_view.setVisibility(View.GONE);
                if (isCurrentCamera) {
                    move_position_3D.setEnabled(true);
                    move_position_3D.setChecked(false);
                    is3dPositionAndMove = false;
                } else {
                    move_position_3D.setEnabled(false);
                    move_position_3D.setChecked(false);
                }
            } else {
                move_position_3D.setVisibility(View.GONE);
            }
            if (is3dPositionAndMove) {
                land_control_img_rl.setEnabled(true);
                land_control_img.setImageResource(R.drawable.land_control_image_off);
            } else {
                land_control_img_rl.setEnabled(false);
                land_control_img.setImageResource(R.mipmap.land_control_image_unenable);
            }
        }
        if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {
            isLandRockerShowing = false;
            land_left_rocker_rl.setVisibility(View.GONE);
            land_right_rocker_rl.setVisibility(View.GONE);
            land_zoom_layout.setVisibility(View.GONE);
            // isLandRockerShowing was just cleared, so only an open zoom panel keeps the bars
            // hidden.
            if (!isLandRockerShowing && !isLandZoomShowing) {
                relative_up.startAnimation(slide_up_in);
                relative_up.setVisibility(View.VISIBLE);
                relative_down.startAnimation(slide_bottom_in);
                relative_down.setVisibility(View.VISIBLE);
            }
            // Every landscape refresh restarts the 5 s auto-hide timer.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 5000L);
        }
    }

    /**
     * The wake-up is requested first. The click handler is installed and the video started only
     * after the device reports it is awake, and the video starts only while deviceOpenFlag is set.
     */
    private void lowPowerStartVideo() {
        load_video_img_icon.setVisibility(View.GONE);
        DeviceManager.getInstance().wakeUpDevice(mDeviceId, false, new DeviceWakeUpCallback() {
            @Override
            public void onWakeUp() {
                isLowPower = false;
                getDeviceNetworkStatus(3);
                hmMediaRenderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        landscapeViewAnimate();
                        CameraBean cameraBean = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo();
                        cameraBean.getHumanRegionAbility();
                        boolean isRectify = cameraBean.getRectifyAbility() == 1;
                        // && binds tighter than ||. The title therefore shows for any rectify
                        // camera, or for double-screen play outside the default mode.
                        if (isRectify || isDoubleScreenPlay
                                && VideoPlayMode.getPlayMode(mDeviceId) != VideoPlayMode.getDefaultMode()) {
                            showDoubleScreenTitle();
                        }
                    }
                });
                if (deviceOpenFlag) {
                    startVideo();
                }
            }
        });
    }
}
