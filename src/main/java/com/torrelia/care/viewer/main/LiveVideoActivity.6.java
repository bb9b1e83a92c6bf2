package com.torrelia.care.viewer.main;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;

import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.EnergyInfoBean;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.evlevio.smarthome.viewer.constant.EnergyModeEnum;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.torrelia.care.view.LiveVideoBottomTabView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.alibc.LedTimerManager;
import com.torrelia.care.viewer.alibc.OldLedTimerManager;
import com.torrelia.care.viewer.alibc.WhiteLightTimePeriodManager;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.care.viewer.main.videoFun.VideoFunctionFragment;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.custommodule.model.PageFunctionModel;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.dialog.MultiLightTimeSelectDialog;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.DisplayUtils;
import com.torrelia.framwork.utiles.LoadingDialog;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.StatusBarBuilder;
import com.torrelia.framwork.view.MultiLightTimeView;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;
import java.lang.ref.WeakReference;

import inject.ActivityAnnotation;
import inject.InjectView;
import annotation.EventBusSubscribe;
import provider.PageModelProvider;

import callback.LightCallback;
import callback.ValueCallback;

@EventBusSubscribe
@ActivityAnnotation
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener, IFailureLisener,
        IDeviceCfgUpdateListener, IDeviceStatusListener {
    MainHandler mHandler;

    private static boolean isPlayVideo = false;

    @InjectView
    public ZJMediaRenderView hmMediaRenderView;
    @InjectView
    RelativeLayout video_bg_rl;
    @InjectView
    RelativeLayout title_rl;
    @InjectView
    LinearLayout back_ll;
    @InjectView
    RelativeLayout double_screen_title_rl;
    @InjectView
    LinearLayout device_close_rl;
    @InjectView
    ImageButton light_imgBtn;
    @InjectView
    ImageButton direction_up_imgBtn;
    @InjectView
    ImageButton direction_down_imgBtn;
    @InjectView
    ConstraintLayout ptz_layout;
    @InjectView
    LinearLayout quality_btn_ll;
    @InjectView
    ImageView land_control_img;
    @InjectView
    View control_content_layout;
    @InjectView
    Group fish_zoom_layout;
    @InjectView
    View light_setting;

    private View setting_rl;
    LiveVideoBottomTabView dunction_imgBtn;
    private ViewGroup recordCapturePromptLayoutParent;
    private RelativeLayout.LayoutParams video_bg_params;
    private RelativeLayout.LayoutParams title_params;
    public boolean supportWhiteLamp;
    protected int mDisplayWidth;
    private static int time = 5;
    private MultiLightTimeView mNew_light_setting;
    protected DeviceBean deviceInfo;
    public boolean deviceOpenFlag;
    protected String mDeviceId;

    private VideoFunctionFragment videoFunctionFragment;

    double currVideoZoomScale;

    private boolean isOldDevice;
    private boolean hasMultipleCamera;

    ImmersionModeFragment immersionModeFragment;
    private LoadingDialog mLoadingDialog;
    private MultiLightTimeSelectDialog multiLightTimeSelectDialog;
    private CameraBean mCameraBean;
    private AppCompatTextView electronic_zoom_icon;
    private View land_zoom_layout;
    private CheckBox navigation_3d;
    private LedTimerManager ledTimerManager;
    private OldLedTimerManager oldLedTimerManager;
    private WhiteLightTimePeriodManager mWhiteLightTimePeriodMannage;
    private RecordingTimeRunnable mTimeRunnable;
    private PageFunctionModel pageFunctionModel;
    private IZJViewerDevice viewerDevice;

    /**
     * This runnable advances the recording timer once per second on the activity's handler.
     */
    private static class RecordingTimeRunnable implements Runnable {
        private LiveVideoActivity activity;

        public RecordingTimeRunnable(LiveVideoActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void run() {
            // Each tick adds 1000 ms to currentSecond. For example, after three ticks from 0 the
            // label shows the formatted value of 3000 ms.
            activity.currentSecond += 1000L;
            String time = DateUtils.formatDuration(activity.currentSecond);
            activity.recording_time_tv.setText(time);
            // The runnable reschedules itself only while the activity is not paused. The immersion
            // fragment is still updated on the final tick.
            if (!activity.isPause) {
                activity.mHandler.postDelayed(this, 1000L);
            }
            activity.immersionModeFragment.updateRecordingTime(time);
        }
    }

    int currentMode = VideoPlayMode.getSingleMode();

    private void selectLightImgButIcon() {
        if (supportWhiteLamp) {
            EnergyInfoBean energyInfoBean = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getEnergyInfo();
            // The light button is disabled only when energy info exists, supports modes and
            // reports super-low-energy mode. A null energy info leaves the button enabled.
            if (energyInfoBean != null && energyInfoBean.isSupportModeAbility() && energyInfoBean.getCurModelId() == EnergyModeEnum.SUPER_LOW_ENERGY_MODE.intValue()) {
                light_imgBtn.setEnabled(false);
            } else {
                light_imgBtn.setEnabled(true);
            }
            int imgId = -1;
            // Only lightInterval values 100 to 103 select a drawable. Any other value keeps the
            // current icon, because imgId stays -1.
            switch (lightInterval) {
                case 100:
                    imgId = R.drawable.light_one;
                    break;
                case 101:
                    imgId = R.drawable.light_three;
                    break;
                case 102:
                    imgId = R.drawable.light_six;
                    break;
                case 103:
                    imgId = R.drawable.light_ten;
                    break;
            }
            if (-1 != imgId) {
                light_imgBtn.setImageResource(imgId);
            }
        }
    }

    protected int lightInterval;

    /**
     * 模块切换
     */

    private void selectMode(int modeType) {
        // The order matters here. The old render view is detached and dropped, and a new one is
        // built with full-size layout params before selectPlayModel attaches it. mHandler is
        // created after that, and currentMode is only updated at the end, so code run during this
        // setup still sees the previous mode.
        video_bg_rl = this.findViewById(R.id.video_bg_rl);
        if (hmMediaRenderView != null) {
            ((ViewGroup) hmMediaRenderView.getParent()).removeView(hmMediaRenderView);
            hmMediaRenderView = null;
        }
        hmMediaRenderView = new ZJMediaRenderView(this, mDeviceId);
        hmMediaRenderView.setGunAndBallCamera(hasMultipleCamera);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hmMediaRenderView.setLayoutParams(layoutParams);
        selectPlayModel(modeType);
        mHandler = new MainHandler(this);
        mTimeRunnable = new RecordingTimeRunnable(this);
        mLoadingDialog = LoadingDialog.create();
        pageFunctionModel = PageModelProvider.getPageModel(this);
        // time is static and is reset to 5 on every mode switch.
        time = 5;
        mWhiteLightTimePeriodMannage = WhiteLightTimePeriodManager.getInstance(BaseApplication.getInstance(), mDeviceId);
        loadDeviceConfig(mDeviceId);
        initFindVeiws();
        initView();
        // When the activity is opened from a notification, the screen is forced to portrait.
        boolean isClickNotify = getIntent().getBooleanExtra("intent_click_notifacetion", false);
        ZJLog.e(TAG, "onCreate  isClickNotify = " + isClickNotify);
        if (isClickNotify) {
            setOrientationPortrait();
        }
        settingGotoPageable(mDeviceId);
        currentMode = modeType;
    }

    private void selectPlayModel(int modeType) {
        if (modeType == VideoPlayMode.getImmersionMode()) {
            // The immersion player is told to start playing only when a video has already played
            // (isPlayVideo) and the camera is open (deviceOpenFlag).
            immersionModeFragment.setupImmersionPlayer(mDeviceId, hmMediaRenderView, isPlayVideo && deviceOpenFlag, hasMultipleCamera);
            if (video_bg_rl != null) {
                video_bg_rl.removeAllViews();
            }
            immersionModeFragment.getView().setVisibility(View.VISIBLE);
            StatusBarBuilder.setStatusBarStyle(this, false, R.color.color_000000);
        } else {
            if (modeType == VideoPlayMode.getSingleMode()) {
                hmMediaRenderView.setVideoScreenMode(getSingleVideoScreenMode());
            } else {
                hmMediaRenderView.setVideoScreenMode(getDoubleVideoScreenMode());
            }

            // The render view is attached only when the container is empty. A child that is
            // already there is left in place, so this branch never stacks two players.
            if (video_bg_rl.getChildCount() == 0) { //未插入
                if ((ViewGroup) hmMediaRenderView.getParent() != null) {
                    ((ViewGroup) hmMediaRenderView.getParent()).removeView(hmMediaRenderView);
                }
                video_bg_rl.removeAllViews();
                video_bg_rl.addView(hmMediaRenderView);
            }

            // isPlayVideo is static, so it is shared by every instance of this activity. Only the
            // single and double modes set it.
            isPlayVideo = true;
            immersionModeFragment.getView().setVisibility(View.GONE);
            StatusBarBuilder.setStatusBarStyle(this, true, R.color.color_FFFFFF);
        }
    }

    private void setCameraOpenSuccess() {
        if (deviceInfo != null) {
            viewerDevice.getCamInfo().setCameraOpenFlag(true);
        }
        if (currentMode == VideoPlayMode.getImmersionMode()) {
            immersionModeFragment.onCameraOpened();
        }
        showToast(R.string.warnning_save_successfully);
        device_close_rl.setVisibility(View.GONE);
        // Playback starts 500 ms after the camera reports open. deviceOpenFlag and the orientation
        // unlock only take effect after that delay, not at the moment of success.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startVideo();
                deviceOpenFlag = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }, 500);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setDirectionTouchListener() {
        direction_up_imgBtn.setOnTouchListener((v, event) -> onDirectionUpTouch(v, event));
        direction_down_imgBtn.setOnTouchListener((v, event) -> onDirectionDownTouch(v, event));
    }

    private void setFishEyeCameraTitle() {
        double_screen_title_rl.setVisibility(View.GONE);
        title_rl.setVisibility(View.VISIBLE);
        title_params = (RelativeLayout.LayoutParams) title_rl.getLayoutParams();
        title_params.topMargin = DisplayUtils.getStatusBarHeight(this);
        title_rl.setLayoutParams(title_params);
        // The video area is made square (height equals display width). Dropping the BELOW rule
        // lets it start at the top, under the title bar, which is offset by the status-bar height.
        video_bg_params.height = mDisplayWidth;
        video_bg_params.removeRule(RelativeLayout.BELOW);
        title_rl.setBackgroundResource(R.color.fish_camera_title_color);
        back_ll.setBackgroundResource(R.color.trans);
        setting_rl.setBackgroundResource(R.color.trans);
        land_control_img.setVisibility(View.GONE);
        fish_zoom_layout.setVisibility(View.VISIBLE);
    }

    private void setFunctionFragment(boolean b) {
        // The fragment is built and committed only on the first call. Later calls only show or
        // hide control_content_layout.
        if (videoFunctionFragment == null) {
            videoFunctionFragment = new VideoFunctionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", mDeviceId);
            videoFunctionFragment.setArguments(bundle);
            videoFunctionFragment.setRenderView(hmMediaRenderView);
            // The mute preference is keyed by device id plus user token, so each account keeps its
            // own setting per device. It defaults to 0 when unset.
            String key = mDeviceId + ZJViewerSdk.getInstance().getUserInstance().getUserToken();

            int soundType = PreferenceHelper.getInstance(BaseApplication.getInstance(), key).getInt("current_account_device_mutate", 0);
            hmMediaRenderView.setSoundType(soundType);
            FragmentTransaction ft = this.getSupportFragmentManager().u();
            ft.C(R.id.control_content_layout, videoFunctionFragment);
            ft.q();
            // The function button follows the fragment's availability result: it is hidden on
            // false and shown on true.
            videoFunctionFragment.setFunctionAvailableCallback(mDeviceId, new ValueCallback<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    if (!value) {
                        dunction_imgBtn.setVisibility(View.GONE);
                    } else {
                        dunction_imgBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
            videoFunctionFragment.setOnSelectedListener(function -> onFunctionSelected(function));
        }
        if (b) {
            control_content_layout.setVisibility(View.VISIBLE);
        } else {
            control_content_layout.setVisibility(View.GONE);
        }
    }

    private void setImmersionLayoutView() {
        if (electronic_zoom_icon == null) {
            electronic_zoom_icon = ptz_layout.findViewById(R.id.electronic_zoom_icon);
        }
        if (currentMode == VideoPlayMode.getImmersionMode()) {
            if (supportWhiteLamp) {
                // A view can have only one parent, so the light setting view is detached before
                // the immersion fragment adds it.
                ViewParent viewParent = mNew_light_setting.getParent();
                if (viewParent != null) {
                    ((ViewGroup) (viewParent)).removeView(mNew_light_setting);
                }
                immersionModeFragment.addLightSettingView(mNew_light_setting);
            }
            // The quality buttons are moved out of their prompt-layout parent into the immersion
            // fragment.
            recordCapturePromptLayoutParent.removeView(quality_btn_ll);
            immersionModeFragment.addQualityView(quality_btn_ll);
            // The stored zoom scale is passed on only when a positive scale type is active.
            if (getScaleType() > 0) {
                immersionModeFragment.setZoomScale(currVideoZoomScale);
            }
        } else if (currentMode == VideoPlayMode.getDoubleMode()) {
            // This is posted so the double-mode layout runs from the message queue, after the
            // current layout changes have been applied to video_bg_rl.
            video_bg_rl.post(() -> adjustDoubleModeLayout());
        } else if (currentMode == VideoPlayMode.getSingleMode()) {
            checkShowZoomIcon();
            setZoomIconLayout(currentMode);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) quality_btn_ll.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(this, 14.0F);
            quality_btn_ll.setLayoutParams(params);
        }
    }

    private void setIrMode() {
        progressDialogs();
        // For 104 and 105, the white-lamp timer policy is deleted first, and the IR mode is
        // switched only on success. On failure the progress dialog is closed and the mode stays
        // unchanged.
        if (lightInterval == 104) {
            ZJViewerSdk.getInstance().newPolicyInstance(mDeviceId).deleteTimerPolicy(DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue(), new IResultCallback() {
                @Override
                public void onError(int i) {
                    dismissDialog();
                    showToast(R.string.warnning_request_failed);
                }

                @Override
                public void onSuccess() {
                    setLightAuto();
                }
            });
        } else if (lightInterval == 105) {
            ZJViewerSdk.getInstance().newPolicyInstance(mDeviceId).deleteTimerPolicy(DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue(), new IResultCallback() {
                @Override
                public void onError(int i) {
                    dismissDialog();
                    showToast(R.string.warnning_request_failed);
                }

                @Override
                public void onSuccess() {
                    setLightIR();
                }
            });
        } else if (multiLightTimeSelectDialog != null && lightInterval == 108) {
            String companyId = viewerDevice.getDeviceInfo().getCompanyId();
            boolean isOldDevice = ZJViewerSdk.getInstance().getOldInstance().isOldDevice(mDeviceId);
            boolean fullColorNightVision = mCameraBean.getFullColorMode() == 1 || (mCameraBean.getFullColorMode() == 0 && "0000213ed0cdb8bc".equals(companyId));
            // Full-colour night vision is always false for old devices, whatever the camera's
            // full-colour mode.
            fullColorNightVision = !isOldDevice && fullColorNightVision;
            if (fullColorNightVision) {
                new IResultCallback() {
                    @Override
                    public void onError(int i) {
                        dismissDialog();
                        showToast(R.string.warnning_request_failed);
                    }

                    @Override
                    public void onSuccess() {
                        lightInterval = 108;
                        selectLightImgButIcon();
                        dismissDialog();
                    }
                };
            }

        } else {
            // Any other lightInterval only closes the dialog opened by progressDialogs.
            dismissDialog();
        }
    }

    private void setLandZoomLayoutDirection(int alignRule) {
        // The zoom layout is adjusted only for device type 2. For other types it keeps its current
        // position and visibility.
        if (DeviceManager.getInstance().getDeviceType(mDeviceId) != 2) {
            return;
        }
        if (land_zoom_layout != null) {
            if (DeviceManager.getInstance().getDeviceType(mDeviceId) == 2) {
                // The zoom controls are hidden while 3D navigation is checked.
                if (navigation_3d.isChecked()) {
                    land_zoom_layout.setVisibility(View.GONE);
                }else {
                    land_zoom_layout.setVisibility(View.VISIBLE);
                }
            } 
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) land_zoom_layout.getLayoutParams();
            params.addRule(alignRule, RelativeLayout.TRUE);
            // The opposite edge rule is removed so START and END are never both set. Any other
            // alignRule is added without removing either edge rule.
            if (alignRule == RelativeLayout.ALIGN_PARENT_START) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            } else if (alignRule == RelativeLayout.ALIGN_PARENT_END) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_START);
            }
            land_zoom_layout.setLayoutParams(params);
      
        }
    }

    /**
     * This switches to automatic IR with the lamp. lightInterval becomes 104 only after the
     * manager reports success. The old or new timer manager is chosen by isOldDevice.
     */
    private void setLightAuto() {
        light_setting.setVisibility(View.GONE);
        mNew_light_setting.setVisibility(View.GONE);
        LightCallback lightCallback = new LightCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                showToast(R.string.warnning_request_failed);
            }

            @Override
            public void onSuccess() {
                lightInterval = 104;
                immersionModeFragment.setLightIcon(R.drawable.ic_lighton_selector);
                dismissDialog();
            }
        };
        if (isOldDevice) {
            oldLedTimerManager.setMode(IRModeEnum.AUTO, lightCallback);
        } else {
            ledTimerManager.setMode(IRModeEnum.AUTO, lightCallback);
        }
    }

    /**
     * This switches to IR without the lamp. lightInterval becomes 105 only on success, and the
     * settings views are hidden before the request.
     */
    private void setLightIR() {
        light_setting.setVisibility(View.GONE);
        mNew_light_setting.setVisibility(View.GONE);
        LightCallback lightCallback = new LightCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                showToast(R.string.warnning_request_failed);
            }

            @Override
            public void onSuccess() {
                lightInterval = 105;
                immersionModeFragment.setLightIcon(R.drawable.ic_lighton_selector);
                dismissDialog();
            }
        };
        if (isOldDevice) {
            oldLedTimerManager.setMode(IRModeEnum.AUTO_NOLAMP, lightCallback);
        } else {
            ledTimerManager.setMode(IRModeEnum.AUTO_NOLAMP, lightCallback);
        }
    }

    /**
     * This handler reacts to capture results and IR state messages on the main thread.
     */
    protected static class MainHandler extends Handler {
        private LiveVideoActivity activity;

        public MainHandler(LiveVideoActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 200 means a capture succeeded: the prompt is shown and, if present, the
                // immersion fragment refreshes its capture state.
                case 200:
                    activity.showCapturePrompt();
                    if (activity.immersionModeFragment != null) {
                        activity.immersionModeFragment.refreshCaptureState();
                    }
                    break;
                // Code 400 means saving the photo failed.
                case 400:
                    activity.showToast(R.string.warnning_save_photo_failed);
                    break;
                case 303:
                    // For code 303, msg.obj must be a non-null Boolean. Any other object fails the
                    // cast, and null fails on unboxing.
                    activity.irAuto = (boolean) msg.obj;
                    break;

            }
        }
    }
}
