package com.torrelia.care.viewer.main;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerIoT;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.InnerIoTInfo;
import com.evlevio.smarthome.viewer.bean.config.IoTHubInfo;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.bean.config.StreamBean;
import com.evlevio.smarthome.viewer.callback.I4GPackageNoticeListener;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;
import com.evlevio.smarthome.viewer.constant.I4GNoticeType;
import com.evlevio.smarthome.viewer.tools.DeviceAbilityTools;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.alibc.LedTimerManager;
import com.torrelia.care.viewer.alibc.OldLedTimerManager;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.custommodule.model.PageFunctionModel;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.DeviceStrategyManager;
import com.torrelia.framwork.manager.LastImageLoader;
import com.torrelia.framwork.manager.LensManager;
import com.torrelia.framwork.utiles.StatusBarBuilder;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;
import com.torrelia.hubiotmodule.view.RockerView;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import viewinject.ActivityAnnotation;
import viewinject.InjectView;
import resinject.AnimationInject;
import event.EventBusSubscribe;
import event.EventMessage;

/**
 * Live view screen for one device. loadDeviceConfig must run before initView, because initView
 * reads viewerDevice, which is only assigned there.
 */
@ActivityAnnotation
@EventBusSubscribe
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        View.OnLongClickListener, ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener,
        IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {
    protected String deviceName;
    private DeviceTypeEnum deviceType;
    private boolean hasMultipleCamera;
    @AnimationInject
    public Animation slide_up_in;
    @AnimationInject
    public Animation slide_up_out;
    @AnimationInject
    public Animation slide_bottom_in;
    @AnimationInject
    public Animation slide_bottom_out;
    @InjectView
    LinearLayout device_close_rl;
    private RelativeLayout.LayoutParams video_bg_params;
    @InjectView
    TextView double_screen_camera_name;
    @InjectView
    RelativeLayout title_rl;
    @InjectView
    RelativeLayout double_screen_title_rl;
    @InjectView
    LinearLayout mic_layout;
    @InjectView
    LinearLayout land_record_capture_prompt_layout;
    @InjectView
    TextView record_capture_prompt_label;
    @InjectView
    ImageView last_image_iv;
    private PageFunctionModel pageFunctionModel;
    private AwakeAbilityEnum awakeAbility;
    @InjectView
    RelativeLayout dac_layout;
    @InjectView
    RelativeLayout land_screen_rl;
    @InjectView
    RelativeLayout relative_up;
    @InjectView
    RelativeLayout relative_down;
    @InjectView
    RelativeLayout land_left_rocker_rl;
    @InjectView
    RelativeLayout land_right_rocker_rl;
    private boolean isDuplex = false;
    private ConstraintLayout mDeviceTrafficTips;
    private View setting_rl;
    private View middle_control_layout;
    private boolean isDoubleScreenPlay;
    @InjectView
    public ZJMediaRenderView hmMediaRenderView;
    private View land_big_zoom;
    private View land_small_zoom;
    private View land_video_ic_buzzer_layout;
    @InjectView
    RockerView rocker_view;
    public boolean fishEyeCamera;
    protected String mDeviceId;
    public boolean supportRd;
    public boolean supportWhiteLamp;
    public boolean supportAttachPTZ;
    public boolean supportPtz;
    public boolean supportIRLed;
    double currVideoZoomScale;
    private PresetInfo presetInfo;
    private boolean isNvrSubDevice;
    private IZJViewerIoT izjViewerIoT;
    private IZJViewerDevice viewerDevice;
    private boolean zoomDevice;
    private CameraBean mCameraBean;
    @InjectView
    TextView camera_name;
    @InjectView
    TextView land_camera_name;
    protected DeviceBean deviceInfo;
    public boolean apMode;
    public boolean isLandZoomShowing;
    public boolean isLandRockerShowing;
    private String subDeviceID;
    private int channelId;
    protected int mDisplayWidth;
    protected int mDisplayHeight;
    @InjectView
    View bottom_view;
    @InjectView
    TextView open_device_tv;
    @InjectView
    SwitchCompat device_switch;
    ConstraintLayout bottom_ll;
    public boolean isShared;
    private View added_preset_icon;
    protected String groupId;
    ImmersionModeFragment immersionModeFragment;
    private boolean isOldDevice;
    private LedTimerManager ledTimerManager;
    private TextView live_direction_recovery_view;
    private DeviceStrategyManager mDeviceStrategyManager;
    MainHandler mHandler;
    private LensManager mLensManager;
    private OldLedTimerManager oldLedTimerManager;
    private View ptz_ability_layout;
    @InjectView
    ConstraintLayout ptz_layout;
    @InjectView
    RelativeLayout video_bg_rl;
    protected int orientationStatus = 1;

    protected void initValue(Intent intent) {
        isNvrSubDevice = intent.getBooleanExtra("intent_sub_device", false);
        subDeviceID = intent.getStringExtra("intent_sub_device_id");
        groupId = intent.getStringExtra("groupId");
        deviceName = intent.getStringExtra("device_name");
        // When the extra is absent, channelId stays -1.
        channelId = intent.getIntExtra("intent_sub_device_channel_id", -1);
        mDeviceId = intent.getStringExtra("deviceId");
        isDoubleScreenPlay = VideoPlayMode.isDoubleScreenMode(mDeviceId);
        isShared = DeviceManager.getInstance().isSharedDevice(mDeviceId);
        apMode = intent.getBooleanExtra("ap_mode", false);
        ZJLog.i("LiveVideoActivity", "deviceId:" + mDeviceId + ",isShared:" + isShared + ",apMode:" +
                apMode);
        fishEyeCamera = DeviceManager.getInstance().isFishEyeDevice(mDeviceId);
        NotificationManager.getInstance().setWeakNotice(true);

        IZJViewerDevice sDevice = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId);
        deviceInfo = sDevice.getDeviceInfo();
        presetInfo = sDevice.getPresetInfo();
        deviceType = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceInfo().getDeviceType();
        CameraBean cameraBean;
        // Zoom-capable devices read the camera bean through getCameraBean(true); all others use
        // getCamInfo().
        if (sDevice.isZoomDevice()) {
            cameraBean = sDevice.getCameraBean(true);
        } else {
            cameraBean = sDevice.getCamInfo();
        }
        //设备不支持调焦能力时，zoomScale返回默认值1.0
        if (cameraBean.getZoomAbility() == 0) {
            currVideoZoomScale = 1;
        } else if ((cameraBean.getZoomAbility() & 2) == 2) {
            double zoomScale = cameraBean.getCurZoom();
            // A reported zoom of 0 is treated as 1.0, so the scale never becomes zero.
            if (zoomScale == 0) {
                currVideoZoomScale = 1.0;
            } else {
                currVideoZoomScale = zoomScale;
            }
        } else {
            currVideoZoomScale = 1;
        }
        int camCount = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceCamCount();
        int workType = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceWorkType();
        // Multiple cameras count only when there is more than one camera and the work type is 0.
        // For example, 2 cameras with work type 1 gives false.
        hasMultipleCamera = (camCount > 1 && workType == 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        land_screen_rl = findViewById(R.id.land_screen_rl);
        relative_up = findViewById(R.id.relative_up);
        relative_down = findViewById(R.id.relative_down);
        land_left_rocker_rl = findViewById(R.id.land_left_rocker_rl);
        land_right_rocker_rl = findViewById(R.id.land_right_rocker_rl);
        mDeviceTrafficTips = findViewById(R.id.device_traffic_tips);
        View playModeSwitch = findViewById(R.id.video_paly_mode_iv);
        View changePlayMode = findViewById(R.id.play_mode_select);
        View landPlayModeSwitch = findViewById(R.id.video_ic_buzzer_group);
        ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().getHumanRegionAbility();
        if (isDoubleScreenPlay) {
            playModeSwitch.setVisibility(View.VISIBLE);
            changePlayMode.setVisibility(View.VISIBLE);
        } else {
            playModeSwitch.setVisibility(View.GONE);
            changePlayMode.setVisibility(View.GONE);
        }
        changePlayMode.setOnClickListener(this);
        playModeSwitch.setOnClickListener(this);
        // The landscape play-mode switch is hidden on both branches. Only the buzzer layout
        // depends on one-key alarm support.
        if (DeviceAbilityTools.INSTANCE.isSupportOneKeyAlarm(mDeviceId)) {
            landPlayModeSwitch.setVisibility(View.GONE);
            land_video_ic_buzzer_layout.setVisibility(View.VISIBLE);
        } else {
            landPlayModeSwitch.setVisibility(View.GONE);
            land_video_ic_buzzer_layout.setVisibility(View.GONE);
        }
        mLensManager = LensManager.getInstance();
        added_preset_icon = findViewById(R.id.added_preset_icon);
        ptz_ability_layout = findViewById(R.id.ptz_ability_layout);
        live_direction_recovery_view = findViewById(R.id.live_direction_recovery_view);
        camera_name.setText(deviceName);
        double_screen_camera_name.setText(deviceName);
        land_camera_name.setText(deviceName);
        video_bg_params = (RelativeLayout.LayoutParams) video_bg_rl.getLayoutParams();
        // The width is set here, but the params are applied only at the later setLayoutParams
        // call, after setVideoHeight may have changed them.
        if (video_bg_params != null) {
            video_bg_params.width = mDisplayWidth;
        }
        if (fishEyeCamera) {
            setAlarmMarginTop(true);
            StatusBarBuilder.with(this).statusBarDarkFont(true).init();
            // setStatusBarColor exists only from API 21, so older systems keep the default status
            // bar color.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                int color = getResources().getColor(R.color.fish_camera_title_color);
                window.setStatusBarColor(color);
            }
            setFishEyeCameraTitle();
            setDirectionTouchListener();
            rocker_view.setAreaBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rocker_area_bg_fish, null));
        } else {
            if (isDoubleScreenPlay) { // 一拖二模式
                initHumanRegionUI();
            } else {
                double_screen_title_rl.setVisibility(View.VISIBLE);
                title_rl.setVisibility(View.GONE);
                setVideoHeight();
                if (hmMediaRenderView != null) {
                    hmMediaRenderView.setVideoScreenMode(getSingleVideoScreenMode());
                    hmMediaRenderView.enableGestureZoom(true);
                }
            }
        }
        video_bg_rl.setLayoutParams(video_bg_params);
        record_capture_prompt_label.setTextColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) land_record_capture_prompt_layout.getLayoutParams();
        // Multiplying before dividing keeps integer precision. For example, a display height of
        // 1080 gives a prompt width of 648.
        layoutParams.width = mDisplayHeight * 3 / 5;
        land_record_capture_prompt_layout.setLayoutParams(layoutParams);
        initEvent();
        ZoomInTouchListener lis = new ZoomInTouchListener();
        ZoomInTouchListener2 lis2 = new ZoomInTouchListener2();
        land_small_zoom.setOnTouchListener(lis2);
        land_big_zoom.setOnTouchListener(lis);
        refreshDeviceCloseView(device_close_rl, device_switch, open_device_tv);

        initHmGLMediaView();
        initRockerView();
        setTouchListener();


        List<StreamBean> streamBeanList = viewerDevice.getCamInfo().getStreamerList();
        // Width and height stay 0 when the stream list is null or empty, which selects the default
        // ratio below.
        float width = 0;
        float height = 0;
        if (streamBeanList != null && streamBeanList.size() > 0) {
            width = streamBeanList.get(0).getVideoParam().getVideoWidth();
            height = streamBeanList.get(0).getVideoParam().getVideoHeight();
        }
        // The default is 16:9. A first stream of 1280x720 also gives 1.7777778.
        float aspectRatio = 1.7777778f;
        if (width != 0 && height != 0) {
            aspectRatio = width / height;
        }
        if (!isDoubleScreenPlay) {
            int listOneHeight = video_bg_params.height;
            // The image width follows the video height. For example, height 360 at 16:9 gives
            // (int) 640.0 = 640.
            int listOneWidth = (int) (listOneHeight * aspectRatio);
            // Fetched lazily, so a value that is already set is kept.
            if (null == awakeAbility) {
                awakeAbility = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceInfo().getAwakeAbility();
            }
            // Devices without remote wake-up show the last captured image
            if ((awakeAbility.intValue() & AwakeAbilityEnum.REMOTE_AWAKE.intValue()) != AwakeAbilityEnum.REMOTE_AWAKE.intValue()) {
                LastImageLoader.getInstance().loadLastImage(mDeviceId, last_image_iv, listOneWidth, listOneHeight);
            }
        }
        if (pageFunctionModel.getLiveVideo().isIoTSuit()) {
            initRecyclerView();
        }

        // The traffic notice listener is registered only for 4G devices that are not wired.
        if (deviceInfo.isSupport4G() && !is4GDeviceWired()) {
            deviceTrafficTips(mDeviceTrafficTips);
            //初始化4g设备流量通知监听者
            ZJViewerSdk.getInstance().register4GPackageNoticeListener(new I4GPackageNoticeListener() {
                @Override
                public void on4GPackageNotice(String deviceId, String msg, I4GNoticeType noticeType) {
                    ZJLog.d("on4GPackageNotice", "noticeType = " + noticeType);
                    // Only EXPIRING and INSUFFICIENT refresh the traffic tips. The other types
                    // fall through to the event below.
                    if (noticeType.intValue() == I4GNoticeType.EXPIRING.intValue()) {
                        deviceTrafficTips(mDeviceTrafficTips);
                    } else if (noticeType.intValue() == I4GNoticeType.EXPIRED.intValue()) {
                        // 套餐已到期
                    } else if (noticeType.intValue() == I4GNoticeType.INSUFFICIENT.intValue()) {
                        deviceTrafficTips(mDeviceTrafficTips);
                    } else if (noticeType.intValue() == I4GNoticeType.DEPLETED.intValue()) {
                        // 流量丧失
                    } else if (noticeType.intValue() == I4GNoticeType.CARD_ERROR.intValue()) {
                        // 卡异常
                    }
                    // Posted for every notice type, including types not matched above.
                    EventBus.getDefault().post(new EventMessage<>(1013));
                }
            });
        }
        //体验帐号去掉底部设置入口
        if (CareViewerApplication.getInstance().isTestAccount()) {
            bottom_ll.setVisibility(View.GONE);
            bottom_view.setVisibility(View.GONE);
            middle_control_layout.setVisibility(View.GONE);
            mic_layout.setVisibility(View.VISIBLE);
            ptz_layout.setVisibility(View.GONE);
            added_preset_icon.setVisibility(View.GONE);
            dac_layout.setVisibility(View.GONE);
            setting_rl.setVisibility(View.GONE);
        }
        initMonitorTimePeriodEvent();
        setFunctionFragment(false);
        initPresetLayout();
        initDeviceView();
    }

    /**
     * Toggles the landscape overlays. It does nothing in portrait.
     */
    public void landscapeViewAnimate() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (relative_up.getVisibility() == View.GONE) {
                // While the rocker or zoom panel is showing, the overlays are left as they are,
                // but the delayed runnable is still scheduled.
                if (isLandRockerShowing || isLandZoomShowing) {

                } else {
                    relative_up.startAnimation(slide_up_in);
                    relative_up.setVisibility(View.VISIBLE);
                    relative_down.startAnimation(slide_bottom_in);
                    relative_down.setVisibility(View.VISIBLE);
                }
                // Scheduled again on every show. Each hide removes all pending posts of this
                // runnable.
                mHandler.postDelayed(runnable, 5000);

                // Recorded only on the show path. Hiding leaves orientationStatus unchanged.
                orientationStatus = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                if (isLandRockerShowing || isLandZoomShowing) {

                } else {
                    relative_up.startAnimation(slide_up_out);
                    relative_up.setVisibility(View.GONE);
                    relative_down.startAnimation(slide_bottom_out);
                    relative_down.setVisibility(View.GONE);
                }

                // Runs even when the overlays were kept because of the rocker or zoom panel.
                mHandler.removeCallbacks(runnable);
            }

        }

    }

    protected void loadDeviceConfig(String deviceId) {
        izjViewerIoT = ZJViewerSdk.getInstance().newIoTInstance(deviceId);
        viewerDevice = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId);
        zoomDevice = viewerDevice.isZoomDevice();
        mCameraBean = viewerDevice.getCameraBean(true);
        isOldDevice = ZJViewerSdk.getInstance().getOldInstance().isOldDevice(mDeviceId);
        isDuplex = DeviceAbilityTools.INSTANCE.isDuplex(mDeviceId);
        // Only one of the two LED timer managers is created, and the other stays null. Code using
        // them must check isOldDevice first.
        if (isOldDevice) {
            oldLedTimerManager = new OldLedTimerManager(mDeviceId);
        } else {
            ledTimerManager = new LedTimerManager(mDeviceId);
        }
        mDeviceStrategyManager = new DeviceStrategyManager(mDeviceId);
        deviceInfo = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo();
        // Name fallback order: the intent extra, then the device info name, then the default
        // string resource.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = deviceInfo.getDeviceName();
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = getString(R.string.default_new_device_name);
        }
        // The immersion fragment receives the resolved name, so it is never empty here.
        immersionModeFragment.setDeviceName(deviceName);
        CameraBean cameraBean = viewerDevice.getCamInfo();
        InnerIoTInfo innerIoTInfo = izjViewerIoT.getInnerIoTInfo();
        IoTHubInfo hubInfo = izjViewerIoT.getIoTHubInfo();
        // The hub counts as supported if it reports support or is currently connected.
        supportRd = (hubInfo.isSupportHub() || hubInfo.isHubConnect());
        supportIRLed = cameraBean.isSupportIRLed();
        supportWhiteLamp = innerIoTInfo.isSupportWhiteLamp();
        supportAttachPTZ = innerIoTInfo.isSupportAttachPtz();
        supportPtz = cameraBean.isSupportPtz();
        ZJLog.e(BaseActivity.TAG, "supportRd:" + supportRd + ",supportIRLed:" + supportIRLed + ",supportWhiteLamp:" + supportWhiteLamp + ",supportAttachPTZ:" + supportAttachPTZ + ",supportPtz:" + supportPtz);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The light interval is reloaded only for result code 2020 with non-null data. Other
        // results are ignored.
        if (resultCode == 2020 && data != null) {
            getLightInterval();
        }
    }

}
