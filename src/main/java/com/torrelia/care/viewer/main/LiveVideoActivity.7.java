package com.torrelia.care.viewer.main;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;
import com.evlevio.smarthome.viewer.constant.VRMode;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.care.viewer.R;
import com.torrelia.carepro.resourcesmodule.DeviceScreenUtil;
import com.torrelia.carepro.resourcesmodule.ThreadPoolHolder;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.DisplayUtils;
import com.torrelia.framwork.utiles.StatusBarBuilder;
import com.torrelia.framwork.view.MultiLightTimeView;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;

import inject.ActivityAnnotation;
import inject.InjectView;
import anim.AnimationInject;
import event.EventBusSubscribe;

/**
 * Live video screen. It switches the layout between portrait and landscape and listens for first
 * frame, talk volume, video rate, failure, config update and device status callbacks.
 */
@EventBusSubscribe
@ActivityAnnotation()
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, View.OnLongClickListener, ZJMediaRenderView.FirstVideoFrameShowCallback,
        ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {

    @InjectView
    RelativeLayout video_bg_rl;
    @InjectView
    public ZJMediaRenderView hmMediaRenderView;
    @InjectView
    View bottom_view;
    @InjectView
    RelativeLayout relative_down;
    @InjectView
    RelativeLayout relative_up;
    @InjectView
    LinearLayout back_ll;

    @InjectView
    RelativeLayout title_rl;

    @InjectView
    RelativeLayout double_screen_title_rl;

    @InjectView
    TextView record_capture_prompt_label;
    @InjectView
    LinearLayout record_capture_prompt_layout;
    @InjectView
    RelativeLayout land_screen_rl;
    @InjectView
    LinearLayout quality_btn_ll;
    @InjectView
    TextView current_quality_tv;

    @InjectView
    ImageView land_control_img;
    @InjectView
    RelativeLayout land_left_rocker_rl;

    @InjectView
    RelativeLayout land_right_rocker_rl;
    @InjectView
    TextView land_record_capture_prompt_label;
    @InjectView
    LinearLayout land_record_capture_prompt_layout;

    @InjectView
    TextView land_current_quality_tv;

    protected String mDeviceId;

    protected int promptType;
    protected String sharePath;
    @InjectView
    ImageButton fullScreen_imgBtn;
    /**
     * Play mode for the video area. setVideoHeight uses the rectify layout only while this equals
     * the default mode.
     */
    int currentMode = VideoPlayMode.getDefaultMode();

    @InjectView
    View light_setting;

    @AnimationInject
    public Animation alpha_in;// 渐渐显示

    @InjectView
    ImageView light_auto_iv;

    @InjectView
    ImageView light_ir_iv;
    @InjectView
    ImageView light_open_1_iv;

    @InjectView
    ImageView light_open_3_iv;
    @InjectView
    ImageView light_open_6_iv;

    @InjectView
    ImageView light_open_10_iv;

    private View land_zoom_layout;
    protected int lightInterval;
    private boolean isOldDevice;
    /**
     * Starts as portrait. The capture prompt and the tap handler pick their portrait or landscape
     * views from this.
     */
    protected int orientationStatus = Configuration.ORIENTATION_PORTRAIT;


    private boolean hasMultipleCamera;

    private CameraBean mCameraBean;
    private DeviceTypeEnum deviceType;
    public boolean isLandRockerShowing;

    private boolean zoomDevice;
    public boolean fishEyeCamera;

    public boolean isLandZoomShowing;

    private AppCompatTextView electronic_zoom_icon;

    ConstraintLayout bottom_ll;
    private ConstraintLayout vertical_device_status;

    private TextView vertical_land_network_speed;

    protected int mDisplayWidth;

    MainHandler mHandler;


    private CheckBox navigation_3d;

    private View navigation_3d_view;
    private CheckBox move_position_3D;
    private View setting_rl;

    private boolean isDoubleScreenPlay;

    /**
     * Restores the portrait layout. The whole body sits in one try, so an exception at any step
     * skips every later step and is only logged.
     */
    private void setOrientationPortrait() {
        try {
            // On zoom devices the 3D navigation box is unchecked and disabled in portrait, and its
            // overlay view becomes clickable.
            if (zoomDevice) {
                navigation_3d.setChecked(false);
                navigation_3d.setEnabled(false);
                navigation_3d_view.setClickable(true);
            }
            vertical_device_status.setVisibility(View.VISIBLE);
            int fullScreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Clears only the fullscreen bit and keeps every other window flag. The no-limits flag
            // is then cleared as well, so the layout no longer extends under the system bars.
            lp.flags &= (~fullScreenFlag);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Looked up again by id instead of using the injected field, so it is null-checked
            // before use.
            title_rl = findViewById(R.id.title_rl);
            if (title_rl != null) {
                if (isDoubleScreenPlay) {
                    showDoubleScreenTitle();
                } else if (fishEyeCamera) {
                    setFishEyeCameraTitle();
                }
            }
            if (double_screen_title_rl != null && !fishEyeCamera) {
                double_screen_title_rl.setVisibility(View.VISIBLE);
            }
            // Picture doorbells never get the fullscreen button or the quality selector here.
            // Single-stream devices never get the quality selector.
            if (deviceType != DeviceTypeEnum.PICTURE_DOORBELL) {
                if (fullScreen_imgBtn != null) {
                    fullScreen_imgBtn.setVisibility(View.VISIBLE);
                }
                if (!oneStream && quality_btn_ll != null) {
                    quality_btn_ll.setVisibility(View.VISIBLE);
                }
            }
            bottom_ll.setVisibility(View.VISIBLE);
            bottom_view.setVisibility(View.VISIBLE);
            // Fisheye layout: the title gets a colored status bar and a top margin equal to the
            // status bar height. The video becomes square, as tall as the display width, and is no
            // longer placed below the title.
            if (fishEyeCamera) {
                StatusBarBuilder.with(this).light(true).done();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.fish_camera_title_color));
                }
                if (title_rl != null) {
                    title_params = (RelativeLayout.LayoutParams) title_rl.getLayoutParams();
                    title_params.topMargin = DisplayUtils.getStatusBarHeight(this);
                    title_rl.setLayoutParams(title_params);
                    title_rl.setBackgroundResource(R.color.fish_camera_title_color);
                }
                if (video_bg_params != null) {
                    video_bg_params.height = mDisplayWidth;
                    video_bg_params.removeRule(RelativeLayout.BELOW);
                    back_ll.setBackgroundResource(R.color.trans);
                    if (setting_rl != null) {
                        setting_rl.setBackgroundResource(R.color.trans);
                    }
                }
            } else {
                if (isDoubleScreenPlay) {
                    initHumanRegionUI();
                } else {
                    setVideoHeight();
                }
                // The zoom icon is checked only when the device reports a nonzero zoom ability or
                // the camera supports rectify.
                if (DeviceManager.getInstance().getZoomAbility(mDeviceId) == 0 && !mCameraBean.supportRectifyAbility()) {
                } else {
                    checkShowZoomIcon();
                }
                if (change_video_zoom != null) {
                    change_video_zoom.restoreZoom();
                }
            }
            // Applied once at this point, after either branch above has changed height or rules.
            if (video_bg_params != null) {
                video_bg_rl.setLayoutParams(video_bg_params);
            }
            if (land_screen_rl != null) {
                land_screen_rl.setVisibility(View.GONE);
            }
            if (relative_up != null) {
                relative_up.setVisibility(View.GONE);
            }
            if (relative_down != null) {
                relative_down.setVisibility(View.GONE);
            }
            // Both landscape overlay flags are reset before the landscape views are hidden.
            isLandRockerShowing = false;
            isLandZoomShowing = false;
            land_control_img.setImageResource(R.drawable.land_control_image_off);
            if (land_left_rocker_rl != null) {
                land_left_rocker_rl.setVisibility(View.GONE);
            }
            if (land_right_rocker_rl != null) {
                land_right_rocker_rl.setVisibility(View.GONE);
            }
            // isLandZoomShowing was cleared just above, so this hides the zoom layout whenever the
            // layout exists.
            if (!isLandZoomShowing && land_zoom_layout != null) {
                land_zoom_layout.setVisibility(View.GONE);
            }
            if (vertical_land_network_speed != null) {
                vertical_land_network_speed.setVisibility(View.VISIBLE);
            }
            if (hasMultipleCamera) {
                move_position_3D.setEnabled(false);
                hmMediaRenderView.showLand3DPosition(false);
            }
            // Portrait turns off render view gestures and returns the VR mode and GL camera id to
            // their defaults.
            hmMediaRenderView.setSupportGestureDetector(false);
            hmMediaRenderView.switchVRMode(VRMode.SideHemisphereCamber);
            hmMediaRenderView.resetGLRenderCamId();
        } catch (Exception e) {
            ZJLog.d("LiveVideoActivity", "setOrientationPortrait failed e = " + e.getMessage());
        }
    }


    /**
     * Newer devices hand the light time display to the multi-light view. Older devices use the
     * six-option panel, cleared first so at most one option is selected.
     */
    private void setSelectIrMode(){
        if (!isOldDevice){
            ZJLog.d("updateWhiteLightOpenFlag121","success lightInterval ="+lightInterval);
            mNew_light_setting.showLightTime(this,mDeviceId,0);
        }
        else{
            light_setting.setVisibility(View.VISIBLE);
            light_open_1_iv.setImageResource(R.drawable.unselect);
            light_open_3_iv.setImageResource(R.drawable.unselect);
            light_open_6_iv.setImageResource(R.drawable.unselect);
            light_open_10_iv.setImageResource(R.drawable.unselect);
            light_auto_iv.setImageResource(R.drawable.unselect);
            light_ir_iv.setImageResource(R.drawable.unselect);
            // Values 100 to 105 each select one option. Any other value leaves all six unselected.
            switch (lightInterval) {
                case 100:
                    light_open_1_iv.setImageResource(R.mipmap.select);
                    break;
                case 101:
                    light_open_3_iv.setImageResource(R.mipmap.select);
                    break;
                case 102:
                    light_open_6_iv.setImageResource(R.mipmap.select);
                    break;
                case 103:
                    light_open_10_iv.setImageResource(R.mipmap.select);
                    break;
                case 104:
                    light_auto_iv.setImageResource(R.mipmap.select);
                    break;
                case 105:
                    light_ir_iv.setImageResource(R.mipmap.select);
                    break;
            }
        }

    }



    private RelativeLayout.LayoutParams video_bg_params, title_params;



    private MultiLightTimeView mNew_light_setting;


    /**
     * A single shared instance, so removeCallbacks can cancel a hide that is still pending.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePrompt();
        }
    };


    /**
     * Shows the save prompt in the layout that matches the current orientation and sets promptType
     * to 2.
     */
    private void showCapturePrompt() {
        promptType = 2;
        if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
            record_capture_prompt_label.setText(getResources().getString(R.string.client_save_video_suc_tips));
            record_capture_prompt_layout.startAnimation(alpha_in);
            record_capture_prompt_layout.setVisibility(View.VISIBLE);
        } else {
            land_record_capture_prompt_label.setText(getResources().getString(R.string.client_save_video_suc_tips));
            land_record_capture_prompt_layout.startAnimation(alpha_in);
            land_record_capture_prompt_layout.setVisibility(View.VISIBLE);
        }
        // Removing before posting restarts the 5000 ms timer, so a second prompt is not hidden
        // early by the first one's timer.
        mHandler.removeCallbacks(hideRunnable);
        mHandler.postDelayed(hideRunnable, 5 * 1000);
    }


    public ChangeVideoZoomView change_video_zoom;

    /**
     * Sets the video area height as a fraction of the display width. Does nothing while
     * video_bg_params is null. With a 1080 width: rectify gives 1080 on large screens and 864
     * otherwise, "BL-" versions 626, picture doorbells 810, others 606, because the int cast
     * truncates.
     */
    private void setVideoHeight() {
        if (video_bg_params != null) {
            String deviceVersion = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceInfo().getDeviceVersion();
            // Only the rectify layout uses CENTER_CROP and stops zoom from using the bottom
            // renderer. Every other case uses FIT_CENTER.
            if (mCameraBean != null && mCameraBean.supportRectifyAbility() && currentMode == VideoPlayMode.getDefaultMode()) {
                hmMediaRenderView.setZoomUseBottomGLRenderer(false);
                hmMediaRenderView.setVideoRenderType(ZJMediaRenderView.VideoRenderType.CENTER_CROP);
                if (DeviceScreenUtil.isLargeScreen(this)) {
                    video_bg_params.height = mDisplayWidth;
                } else {
                    video_bg_params.height = (int) (mDisplayWidth * 0.8f);
                }
            } else if (!TextUtils.isEmpty(deviceVersion) && deviceVersion.contains("BL-")) {
                hmMediaRenderView.setVideoRenderType(ZJMediaRenderView.VideoRenderType.FIT_CENTER);
                video_bg_params.height = (int) (mDisplayWidth * 0.58);
            } else if (deviceType == DeviceTypeEnum.PICTURE_DOORBELL) {
                hmMediaRenderView.setVideoRenderType(ZJMediaRenderView.VideoRenderType.FIT_CENTER);
                video_bg_params.height = (int) (mDisplayWidth * 0.75);
            } else {
                hmMediaRenderView.setVideoRenderType(ZJMediaRenderView.VideoRenderType.FIT_CENTER);
                video_bg_params.height = (int) (mDisplayWidth * 0.562);
            }
        }
    }

    /**
     * Both the portrait and landscape labels are updated together. true means the VGA label and
     * stream 1, false means HD and stream 0. With uiOnly the labels change but the stream does
     * not.
     */
    private void setVideoStreamUI(boolean uiOnly, boolean subStream) {
        current_quality_tv.setText(subStream ? R.string.streamer_qulity_label_vga : R.string.streamer_qulity_label_hd);
        land_current_quality_tv.setText(!subStream ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        if (!uiOnly) {
            hmMediaRenderView.switchStream(subStream ? 1 : 0);
        }
    }

    /**
     * Has effect only on screens that are not large.
     */
    private void setZoomIconLayout(int playMode) {
        ConstraintLayout parent = (ConstraintLayout) electronic_zoom_icon.getParent();
        if (!DeviceScreenUtil.isLargeScreen(this)) {
            if (playMode == VideoPlayMode.getAlternateMode()) {
                if (electronic_zoom_icon != null && !mCameraBean.supportRectifyAbility()) {
                    electronic_zoom_icon.setVisibility(View.VISIBLE);
                    // zoom icon stacked above the preset icon
                    ConstraintSet zoomIconSet = new ConstraintSet();
                    zoomIconSet.clone(parent);
                    zoomIconSet.connect(R.id.electronic_zoom_icon, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    zoomIconSet.connect(R.id.electronic_zoom_icon, ConstraintSet.BOTTOM, R.id.added_preset_icon, ConstraintSet.TOP);
                    zoomIconSet.connect(R.id.electronic_zoom_icon, ConstraintSet.START, R.id.rocker_view, ConstraintSet.END);
                    zoomIconSet.connect(R.id.electronic_zoom_icon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    zoomIconSet.applyTo(parent);
                    // Cloned after the zoom set is applied, so it keeps the zoom icon constraints
                    // that were just set.
                    ConstraintSet presetIconSet = new ConstraintSet();
                    presetIconSet.clone(parent);
                    presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.TOP, R.id.electronic_zoom_icon, ConstraintSet.BOTTOM);
                    presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.START, R.id.rocker_view, ConstraintSet.END);
                    presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    presetIconSet.applyTo(parent);
                }
            } else {
                // Both icons are pinned to the parent top. The preset icon is also held to the
                // bottom.
                ConstraintSet zoomIconSet = new ConstraintSet();
                zoomIconSet.clone(parent);
                zoomIconSet.connect(R.id.electronic_zoom_icon, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                zoomIconSet.connect(R.id.electronic_zoom_icon, ConstraintSet.START, R.id.rocker_view, ConstraintSet.END);
                zoomIconSet.connect(R.id.electronic_zoom_icon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                zoomIconSet.applyTo(parent);
                ConstraintSet presetIconSet = new ConstraintSet();
                presetIconSet.clone(parent);
                presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.START, R.id.rocker_view, ConstraintSet.END);
                presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                presetIconSet.applyTo(parent);
            }
        }
    }

    /**
     * Recordings whose path contains "_jpeg.mp4" are converted before sharing. For example
     * "a_jpeg.mp4" becomes "a_format.mp4". Other paths are shared as they are.
     */
    private void shareByVideo() {
        if (sharePath.contains("_jpeg.mp4")) {
            // The progress dialog is shown before the background conversion starts.
            progressDialogs();
            // convert the recording off the main thread before sharing
            String newPath = sharePath.replace("_jpeg.mp4", "_format.mp4");
            ThreadPoolHolder.Pool.getInstance().getExecutor()
                    .execute(() -> convertVideoFormat(newPath, LiveVideoActivity.this));
        } else {
            DisplayUtils.shareVideo(this, sharePath);
        }
    }

    /**
     * Routes render view touches through a gesture detector. Only single taps do anything.
     */
    private void setTouchListener() {
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // In landscape with the rocker shown, a tap left of half of land_screen_rl's width
                // shows the left rocker, otherwise the right one. With a width of 2000, x 900
                // picks left. The int division rounds an odd width down.
                int voice_rocker_width = land_screen_rl.getWidth();
                float downX = e.getX();
                if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE && isLandRockerShowing) {
                    if (downX < voice_rocker_width / 2) {
                        land_left_rocker_rl.setVisibility(View.VISIBLE);
                        land_right_rocker_rl.setVisibility(View.GONE);
                        setLandZoomLayoutDirection(21);
                        land_left_rocker_rl.invalidate();
                    } else {
                        land_left_rocker_rl.setVisibility(View.GONE);
                        land_right_rocker_rl.setVisibility(View.VISIBLE);
                        setLandZoomLayoutDirection(20);
                    }
                    // The tap is consumed only when there is a single camera. With several cameras
                    // it stays unconsumed.
                    return !hasMultipleCamera;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }
        });
        hmMediaRenderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * When true, portrait never shows the quality selector.
     */
    public boolean oneStream;

}
