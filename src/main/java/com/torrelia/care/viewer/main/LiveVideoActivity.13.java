package com.torrelia.care.viewer.main;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DeviceCfgItemEnum;
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.VRMode;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.ad.AdManager;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.care.viewer.preset.PresetFragment;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.utils.ScreenNotchUtils;
import com.torrelia.carepro.resourcesmodule.DeviceScreenUtil;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;
import com.torrelia.framwork.manager.DeviceEventManager;
import com.torrelia.framwork.manager.PageStatistics;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.ConnectUtils;
import com.torrelia.framwork.view.MultiLightTimeView;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

import devicestatus.DeviceStatusManager;
import inject.InjectView;
import inject.ActivityAnnotation;
import subscribe.EventBusSubscribe;

@EventBusSubscribe
@ActivityAnnotation
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener,
        ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {

    private static int time = 5;

    private AwakeAbilityEnum awakeAbility;

    MainHandler mHandler;

    @InjectView
    public ZJMediaRenderView hmMediaRenderView;

    @InjectView
    RelativeLayout video_bg_rl;

    @InjectView
    RelativeLayout title_rl;

    @InjectView
    RelativeLayout double_screen_title_rl;
    @InjectView
    RelativeLayout land_screen_rl;
    @InjectView
    ImageView landscape_mic_image;
    @InjectView
    RelativeLayout relative_up;
    @InjectView
    RelativeLayout relative_down;
    @InjectView
    LinearLayout land_quality_btn_ll;
    @InjectView
    LinearLayout quality_btn_ll;

    @InjectView
    View bottom_view;
    @InjectView
    View light_setting;

    @InjectView
    TextView awaken_device_tv;

    ConstraintLayout bottom_ll;

    public ChangeVideoZoomView change_video_zoom;

    protected DeviceBean deviceInfo;

    protected String deviceName, mDeviceId;

    protected long enterTime, startStreamTime, loadingDuration;

    protected int mDisplayWidth;

    protected int mDisplayHeight;

    public boolean exit;

    private boolean hasMultipleCamera;

    ImmersionModeFragment immersionModeFragment;

    private boolean isDoubleScreenPlay;

    private DeviceConfigListener liveVideoIDeviceCfgUpdateListener;

    private CameraBean mCameraBean;

    private ConstraintLayout mDeviceTrafficTips;

    private View mHuman_region_title_rl;

    private RecordingTimeRunnable mTimeRunnable;

    public boolean oneStream;

    public boolean playAudio;

    private PresetFragment presetFragment;

    public boolean supportPtz;

    private ConstraintLayout vertical_device_status;

    private TextView vertical_land_network_speed;

    private RelativeLayout.LayoutParams video_bg_params;

    private IZJViewerDevice viewerDevice;

    private JoystickTask vrPtzTimerTask;

    private boolean zoomDevice;

    protected int orientationStatus = Configuration.ORIENTATION_PORTRAIT;


    private Handler timerHandler = new Handler(Looper.getMainLooper());
    private boolean isDuplex = false;
    private boolean isLowPower = false;
    private Timer timer = new Timer();
    boolean recording = false;
    private boolean isVideoPlay = false;
    private IRModeEnum irMode = IRModeEnum.AUTO;
    private AppCompatTextView electronic_zoom_icon;

    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePrompt();
        }
    };


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A pending hide-prompt task is dropped first so it cannot fire against the layout that is
        // about to be rebuilt for the new orientation.
        mHandler.removeCallbacks(hideRunnable);
        hidePrompt();
        if (isDoubleScreenPlay) {
            // In double-screen play every pending callback on mHandler is cleared, including a
            // queued dismissWaitRunnable and the 5 s landscape runnable.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (recording) {
            // The recording timer is removed before being re-posted so only one copy keeps ticking
            // after the rotation.
            mHandler.removeCallbacks(mTimeRunnable);
            mHandler.post(mTimeRunnable);
        }

        // Anything other than portrait is passed to the render view as landscape, but the branches
        // below test the real value, so an undefined orientation changes neither layout.
        orientationStatus = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        hmMediaRenderView.orientationChanged(orientationStatus);
        // When the current play mode differs from this device's own mode, the double-screen render
        // mode is used; otherwise the single-screen mode.
        int mode = VideoPlayMode.getCurrentMode() != VideoPlayMode.getDeviceMode(mDeviceId) ? getDoubleVideoScreenMode() : getSingleVideoScreenMode();
        hmMediaRenderView.setVideoScreenMode(mode);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // revert to non-full screen
            defaultElectronicCruise();
            setOrientationPortrait();




        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // display full screen
            if (mCameraBean != null && mCameraBean.supportRectifyAbility()) {
                hmMediaRenderView.setZoomUseBottomGLRenderer(false);
            }
            pauseElectronicCruise();
            if (hasMultipleCamera) {
                hmMediaRenderView.showLand3DPosition(false);
            }
            vertical_device_status.setVisibility(View.GONE);
            if (null != vertical_land_network_speed){
                vertical_land_network_speed.setVisibility(View.GONE);
            }
            if (light_setting != null)
                light_setting.setVisibility(View.GONE);

            if (mNew_light_setting != null) {
                mNew_light_setting.setVisibility(View.GONE);
            }
            // Fullscreen is set through the window attributes and again through setFlags, and
            // NO_LIMITS lets the video draw past the system bar area.
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hmMediaRenderView.setVideoRenderType(ZJMediaRenderView.VideoRenderType.FIT_CENTER);
            if (null != video_bg_params) {
                video_bg_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // 重设视频容器宽为父容器宽度
                video_bg_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (video_bg_rl != null) {
                video_bg_rl.setLayoutParams(video_bg_params);
            }
            if (null != title_rl) {
                title_rl.setVisibility(View.GONE);
            }
            double_screen_title_rl.setVisibility(View.GONE);
            if (null != bottom_ll) {
                bottom_ll.setVisibility(View.GONE);
                bottom_view.setVisibility(View.GONE);
            }
            // Landscape quality buttons appear only when the device has more than one stream.
            if (!oneStream && null != land_quality_btn_ll) {
                land_quality_btn_ll.setVisibility(View.VISIBLE);
            } else {
                land_quality_btn_ll.setVisibility(View.GONE);
            }
            setGone();
            if (null != land_screen_rl) {
                land_screen_rl.setVisibility(View.VISIBLE);
            }
            if (null != relative_up) {
                relative_up.setVisibility(View.VISIBLE);
            }
            if (null != relative_down) {
                relative_down.setVisibility(View.VISIBLE);
            }
            // On notched screens the notch width is added to the right margins so controls stay
            // clear of the cutout. Example: 15 dp at density 3 is 45 px, plus an 80 px notch gives
            // a 125 px mic margin.
            if (ScreenNotchUtils.isNotch()) {
                int notchWidth = ScreenNotchUtils.getNotchWidth();
                if (null != land_quality_btn_ll) {
                    ViewGroup.MarginLayoutParams landParams = (ViewGroup.MarginLayoutParams) land_quality_btn_ll.getLayoutParams();
                    landParams.rightMargin = notchWidth;
                    land_quality_btn_ll.setLayoutParams(landParams);
                }
                if (null != landscape_mic_image) {
                    ViewGroup.MarginLayoutParams micParams = (ViewGroup.MarginLayoutParams) landscape_mic_image.getLayoutParams();
                    micParams.rightMargin = DensityUtils.dp2px(BaseApplication.getInstance(), 15.0F) + notchWidth;
                    landscape_mic_image.setLayoutParams(micParams);
                }
            }
            mHandler.postDelayed(runnable, 5000L);
            hmMediaRenderView.setSupportGestureDetector(true);
            hmMediaRenderView.switchVRMode(VRMode.SideHemisphereEx);
            hmMediaRenderView.resetGLRenderCamId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While isLowPower is true, onDeviceStatusChange returns at once, so it starts out
        // ignoring status events.
        isLowPower = true;
        setContentView(true, getLayoutRes());
        // The display size is read once, in whatever orientation the activity was created in, and
        // is not refreshed on rotation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDisplayWidth = dm.widthPixels;
        mDisplayHeight = dm.heightPixels;
        initValue(getIntent());
        initDoubleVideoPlay();
        threeNavigation();
        setIsBackgroundCall(true);
        BasicActivity.Companion.registerActivity(this);
        // The config listener is bound to mDeviceId as initValue leaves it; onNewIntent does not
        // rebuild it, so it keeps the first device id.
        liveVideoIDeviceCfgUpdateListener = new DeviceConfigListener(this, mDeviceId);
        ZJViewerSdk.getInstance().registerDeviceCfgUpdateListener(liveVideoIDeviceCfgUpdateListener);
        ZJViewerSdk.getInstance().registerDeviceStatusListener(this);
        // 加载插屏广告.
        AdManager.INSTANCE.showAdByCode(this,"live_interstitial");
    }


    @Override
    protected void onDestroy() {
        ZJLog.i(TAG, "onDestroy");
        stopTimerForSpecified();
        BaseApplication.getInstance().removeActivity(this);
        if (presetFragment != null) {
            presetFragment.onDestroy();
        }
        // time is static, so this resets it for every instance, not just this one.
        time = 0;
        super.onDestroy();
        if (vrPtzTimerTask != null) {
            vrPtzTimerTask.cancel();
        }
        // A cancelled Timer cannot be scheduled again, so this must stay in teardown only.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().w();
        NotificationManager.getInstance().setWeakNotice(false);
        settingGotoPageable("");
        // These unregister calls pair with the two registrations in onCreate.
        if (liveVideoIDeviceCfgUpdateListener != null) {
            ZJViewerSdk.getInstance().unregisterDeviceCfgUpdateListener(liveVideoIDeviceCfgUpdateListener);
        }
        ZJViewerSdk.getInstance().unregisterDeviceStatusListener(this);
    }

    @Override
    public void onDeviceConfigUpdate(String deviceId, DeviceCfgItemEnum itemEnum) {
        IRModeEnum curIRWorkMode = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().getCurIRWorkMode();
        // The first branch runs only when the camera's IR mode differs from the cached one; it
        // updates the icon and skips the zoom refresh.
        if (!TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(deviceId) && itemEnum == DeviceCfgItemEnum.CAMERA && curIRWorkMode != irMode) {
            StringBuilder builder = new StringBuilder();
            builder.append("irMode:").append(irMode);
            irMode = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().getCurIRWorkMode();
            setIrmodeIcon();
        } else if (!TextUtils.isEmpty(mDeviceId) &&
                mDeviceId.equals(deviceId)
                && itemEnum == DeviceCfgItemEnum.CAMERA) {
            viewerDevice = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId);
            zoomDevice = viewerDevice.isZoomDevice();
            CameraBean bean = mCameraBean = viewerDevice.getCameraBean(true);
            // Zoom is applied only when bit 2 is set in the zoom ability and the current zoom is
            // positive; a zero zoom leaves the control unchanged.
            if (change_video_zoom != null && (bean.getZoomAbility() & 2) == 2 && mCameraBean.getCurZoom() > 0) {
                change_video_zoom.setZoom(mCameraBean.getCurZoom());
            }

        }
    }

    @Override
    public void onDeviceStatusChange(String provider, String deviceId, DeviceStatusEnum deviceStatus) {
        if (isLowPower) {
            return;
        }
        // Both branches set isLowPower, so after one matching event later ones are ignored.
        if (deviceStatus == DeviceStatusEnum.ONLINE
                && !TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(deviceId)) {
            isLowPower=true;
            // Loading restarts on ONLINE only when the awaken button is tagged LOCAL_AWAKE.
            if ("LOCAL_AWAKE".equals((String) awaken_device_tv.getTag())) {
                initLoadingVideoUI();
                refrenshDeviceStatus();
            }
        }else if (!TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(deviceId) && (DeviceStatusEnum.OFFLINE.intValue() == deviceStatus.intValue() || DeviceStatusEnum.SLEEP.intValue()==deviceStatus.intValue())) {
            isLowPower=true;
            DeviceStatusManager.getInstance().setStatus(deviceId, DeviceStatusEnum.SLEEP.intValue());
            initLoadingVideoUI();
        }

    }

    protected void onLiveVideoEvent() {
        int playLevel = DeviceEventManager.getInstance().getPlayLevel(this, mDeviceId);
        String qualityStr = "无";
        // Play levels are grouped in pairs (1/5, 3/7, 2/6) that share a label; any other level
        // keeps the default label.
        switch (playLevel) {
            case 1:
            case 5:
                qualityStr = "基础";
                break;
            case 3:
            case 7:
                qualityStr = "高级";
                break;
            case 2:
            case 6:
                qualityStr = "标准";
                break;
        }

        long exitTime = System.currentTimeMillis();
        String statusStr = "";
        boolean isWifi = ConnectUtils.isWifi();
        // Integer division truncates, so 1999 ms gives 1 and counts as "≤1s", and 5999 ms gives 5
        // and counts as "1~5s". If no frame was shown, loadingDuration is still 0 and also lands
        // in "≤1s".
        long loadtime = loadingDuration / 1000;
        if (loadtime <= 1) {
            statusStr = "≤1s";
        } else if (loadtime > 1 && loadtime <= 5) {
            statusStr = "1~5s";
        } else if (loadtime > 5 && loadtime <= 10) {
            statusStr = "5~10s";
        } else {
            statusStr = "超时";
        }
        PageStatistics.recordEvent(this, "主动打开", statusStr, deviceName,
                qualityStr, DateUtils.formatTime(enterTime, "HH"),
                DateUtils.formatTime(exitTime, "HH"), false, isWifi,
                false);
    }

    @Override
    public boolean onLongClick(View v) {
        // Long press asks for audio permission only outside duplex mode, and it always consumes
        // the event so no click follows.
        if (!isDuplex) {
            isRequestAudioPermission();
        }
        return true;
    }

    private MultiLightTimeView mNew_light_setting;

    @Override
    public void onFirstVideoFrameShow() {
        // The quality button is enabled here only for LOCAL_AWAKE devices.
        if (awakeAbility == AwakeAbilityEnum.LOCAL_AWAKE) {
            quality_btn_ll.setClickable(true);
            quality_btn_ll.setBackgroundResource(R.mipmap.quality_bg);
        }
        isVideoPlay = true;
        if (immersionModeFragment != null) {
            immersionModeFragment.updateLayout();
        }

        if (isDoubleScreenPlay && DeviceScreenUtil.isTablet(this)) {
            if (mHuman_region_title_rl != null && mHuman_region_title_rl.getVisibility() == View.VISIBLE) {
                timerHandler.removeCallbacksAndMessages(null);
                // The human-region title gets a fresh 5 s timeout from the first frame; earlier
                // timer tasks are cleared so only one is pending.
                timerHandler.postDelayed(() -> onHumanRegionTitleTimeout(), 5 * 1000);

            }
        }

        initLensView(true);
        //播放时长统计 start.
        enterTime = System.currentTimeMillis();
        // Example: stream started at 1000 ms and the first frame came at 3500 ms, so
        // loadingDuration is 2500 ms, bucketed later as "1~5s".
        loadingDuration = System.currentTimeMillis() - startStreamTime;
        // Voice is activated before choosing mute, so playAudio decides whether sound starts
        // audible or muted.
        hmMediaRenderView.activateVoice();
        if (playAudio) {
            hmMediaRenderView.stopTalk();
            hmMediaRenderView.stopMute();
        } else
            hmMediaRenderView.startMute();
        //播放时长统计 end.
        mHandler.removeCallbacks(dismissWaitRunnable);
        // Any earlier dismiss is removed first so the wait view is dismissed once. Double-screen
        // play delays it by 500 ms; single play dismisses on the next loop.
        if (isDoubleScreenPlay) {
            mHandler.postDelayed(dismissWaitRunnable, 500);
        } else {
            mHandler.post(dismissWaitRunnable);
        }

        if (electronic_zoom_icon != null) {
            electronic_zoom_icon.setEnabled(true);
        }

            defaultElectronicCruise();
        // Devices with rectify ability have their zoom reset to 1.0 on every first frame.
        if (mCameraBean != null && mCameraBean.supportRectifyAbility()) {
            // 在视频画面显示的时候，缩放重置
            change_video_zoom.setZoom(1.0);


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in landscape only rotates to portrait and does not leave the page; the back key
            // is consumed in both branches.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 2 s the orientation lock is lifted only if system auto-rotate is
                        // on; otherwise the screen stays locked in portrait.
                        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    }
                }, 2000);
            } else {
                // Statistics are recorded before exit so the exit time reflects leaving the page.
                onLiveVideoEvent();
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old stream and any recording are stopped before initValue switches to the new
        // intent's device.
        if (hmMediaRenderView != null) {
            hmMediaRenderView.stopStream();
        }
        if (recording) {
            stopRecordVideo();
        }
        initValue(intent);
        initDoubleVideoPlay();
        if (!deviceInfo.isSupport4G()) {
            mDeviceTrafficTips.setVisibility(View.GONE);
        }
        ZJLog.e(TAG, "onNewIntent");
        settingGotoPageable(mDeviceId);
        // onStart is called directly to restart playback for the new device.
        onStart();
        // The preset fragment is dropped so it is rebuilt for the new device when PTZ is opened
        // again.
        if (presetFragment != null) {
            presetFragment.onDestroy();
            presetFragment = null;
        }
        if (supportPtz) {
            clickPtzBtn();
        }
    }


    public void onMultiLightClick(MultilightTimeDataBase base) {
        View multi = LayoutInflater.from(LiveVideoActivity.this).inflate(R.layout.multi_light_item_dialog, null);
        mBuilder = new AlertDialog.Builder(LiveVideoActivity.this, R.style.dialogNoBg).create();
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // default one; the full width at the bottom makes it a bottom sheet.
        mBuilder.show();
        Window window = mBuilder.getWindow();
        window.setContentView(multi);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        View edit = multi.findViewById(R.id.edit_multi_light);
        edit.setOnClickListener(v -> onEditMultiLightClick(base, v));
        TextView cancel = multi.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> onCancelMultiLightClick(v));
    }
}
