package com.torrelia.care.viewer.main;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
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
import com.evlevio.smarthome.viewer.bean.config.HubIoTBean;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;
import com.evlevio.smarthome.viewer.constant.VRVirtualJoysticDirection;
import com.evlevio.smarthome.viewer.constant.VoicePlayAbilityEnum;
import com.torrelia.care.view.LiveVideoBottomTabView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.custommodule.model.PageFunctionModel;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.DeviceStrategyManager;
import com.torrelia.framwork.manager.SessionManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScaleFormatter;
import com.torrelia.framwork.utiles.ToastUtils;
import com.torrelia.hubiotmodule.camera_device.setting.entity.PresetModel;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import animinject.AnimationInject;
import callbacks.PresetSaveCallback;
import eventbus.EventBusSubscribe;
import inject.ActivityAnnotation;
import inject.InjectView;

@ActivityAnnotation
@EventBusSubscribe
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {

    private static boolean isPlayVideo;
    protected String mDeviceId;
    private CameraBean mCameraBean;
    protected DeviceBean deviceInfo;
    private IZJViewerDevice viewerDevice;
    private DeviceTypeEnum deviceType;
    public boolean supportRd;
    public boolean isShared;
    private com.torrelia.care.viewer.preset.PresetFragment presetFragment;
    private ArrayList<MultilightTimeDataBase> mCurrentMultiLightTime;
    private PageFunctionModel pageFunctionModel;
    private DeviceStrategyManager mDeviceStrategyManager;
    double currVideoZoomScale;
    int currentMode = VideoPlayMode.getDefaultMode();

    public boolean fishEyeCamera;

    public boolean supportPtz;
    public boolean apMode;
    public boolean oneStream;
    public boolean supportAttachPTZ;

    @InjectView
    public ZJMediaRenderView hmMediaRenderView; // 播放视图
    @AnimationInject
    public Animation alpha_out;

    //<editor-fold desc="正常坚屏UI">
    @InjectView
    ConstraintLayout ptz_layout;//方向键盘
    LinearLayout vertical_traffic_and_signals, traffic_and_signals;
    TextView network_type, vertical_network_type;

    @InjectView
    TextView current_quality_tv, land_current_quality_tv;
    ImageView wifi_signal_iv, vertical_wifi_signal_iv, net_icon, vertical_net_icon;


    @InjectView
    LinearLayout quality_btn_ll, land_quality_btn_ll;
    @InjectView
    LinearLayout mic_layout;

    private View ptz_ability_layout;

    @InjectView
    LinearLayout record_capture_prompt_layout;

    LiveVideoBottomTabView ptz_imgBtn, mic_imgBtn, dac_imgBtn, dunction_imgBtn, play_back_btn;

    TextView mLiveVideoLenText;

    @InjectView
    RelativeLayout dac_layout;
    @InjectView
    View control_content_layout;

    ImmersionModeFragment immersionModeFragment;

    private View land_zoom_layout, added_preset_icon;
    private TextView live_direction_recovery_view;

    private AppCompatTextView electronic_zoom_icon;

    @InjectView
    ImageView landscape_mic_image;//横屏时对讲界面
    @InjectView
    LinearLayout land_record_capture_prompt_layout;
    @InjectView
    RelativeLayout land_control_img_rl;
    private boolean mIsSupportScale = false;
    //</editor-fold>

    //<editor-fold desc="ptz 控制">

    private JoystickTask vrPtzTimerTask;
    private Timer timer = new Timer();
    /**
     * Repeats one virtual joystick direction on the render view for as long as it stays scheduled.
     */
    static class JoystickTask extends TimerTask {
        private LiveVideoActivity activity;
        private VRVirtualJoysticDirection direction;

        public JoystickTask(VRVirtualJoysticDirection direction, LiveVideoActivity activity) {
            WeakReference<LiveVideoActivity> viewActivityWeakReference = new WeakReference<>(activity);
            this.activity = viewActivityWeakReference.get();
            this.direction = direction;

        }

        @Override
        public void run() {
            activity.hmMediaRenderView.simulatorVirtualJoysticControl(direction);
        }
    }

    // 开启定时器
    private void VirtualJoysticControlStart(VRVirtualJoysticDirection direction) {

        // Only one joystick task runs at a time: the old direction is cancelled before the new one
        // is scheduled.
        if (vrPtzTimerTask != null)
            vrPtzTimerTask.cancel();
        vrPtzTimerTask = new JoystickTask(direction, this);
        // Fires at once, then every 33 ms (about 30 times a second) until cancelled, so a held
        // direction keeps steering the view.
        timer.schedule(vrPtzTimerTask, 0L, 33L);

    }

    // 关闭定时器
    private void VirtualJoysticControlStop() {

        // Cancelling the task stops the repeats but leaves the shared Timer usable for the next
        // press.
        if (vrPtzTimerTask != null)
            vrPtzTimerTask.cancel();

    }

    //</editor-fold>

    private void addPresetPosition(Bitmap bitmap) {
        PresetModel mPresetModel = new PresetModel();
        mPresetModel.setFocalLength(String.valueOf(0.0f));
        mPresetModel.setDeviceID(mDeviceId);
        if (presetFragment != null) {
            // The model passed to onSuccess is the one added to the preset list.
            presetFragment.savePreset(this, String.valueOf(0.0f), bitmap, new PresetSaveCallback<PresetModel>() {
                @Override
                public void onSuccess(PresetModel mPresetModel) {
                    presetFragment.addPresetItem(mPresetModel);
                }

                @Override
                public void onError(int errorCode) {
                    showFaildToast(R.string.save_faild);
                }
            }, apMode);
        }
    }

    private void changeZoomForSpecified(int zoomFlag, int netZoom) {
        // A zoomFlag of 1 zooms in by 0.1 and any other value zooms out by 0.1.
        if (zoomFlag == 1) {
            currVideoZoomScale += 0.1;
        } else {
            currVideoZoomScale -= 0.1;
        }
        // The result is clamped to the range 1.0 to netZoom; with netZoom 4, a scale of 3.95
        // stepped up to 4.05 becomes 4.0, and zooming out from 1.0 stays at 1.0.
        if (currVideoZoomScale >= netZoom) {
            currVideoZoomScale = netZoom;
        } else if (currVideoZoomScale <= 1.0) {
            currVideoZoomScale = 1.0;
        }

        hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(), mCameraBean.getCamid(), mCameraBean.getZoomLensId(), 1, zoomFlag, currVideoZoomScale);

        String value = ScaleFormatter.getInstance().format(currVideoZoomScale);
        if (mLiveVideoLenText != null)
            mLiveVideoLenText.setText(value.concat("x"));
    }

    // 切换电子巡航的开关状态
    private void checkElectronicCruise() {
        if (mCameraBean != null && mCameraBean.supportRectifyAbility() && !TextUtils.isEmpty(mDeviceId)) {
            if (hmMediaRenderView != null) {
                // While the electronic PTZ is moving, the toggle is refused and the saved cruise
                // flag stays unchanged.
                if (hmMediaRenderView.isPtzMoving()) {
                    ToastUtils.show(this, "电子云台正在操作中...");
                    return;
                }
                // Cruise counts as on only if the saved flag is true and the view reports auto
                // movement as open; either one being false makes the next toggle start it.
                boolean isCruising = PreferenceHelper.getInstance(this).getBoolean(mDeviceId + "ElectronicCruise", false)
                        && hmMediaRenderView.isOpenAutoPtzMove();
                // The flag is flipped before the view is started or stopped.
                PreferenceHelper.getInstance(this).putBoolean(mDeviceId + "ElectronicCruise", !isCruising);
                if (isCruising) {
                    hmMediaRenderView.stopAutoPtzMove();
                } else {
                    hmMediaRenderView.startAutoPtzMove(currentMode == VideoPlayMode.getAutoMoveMode());
                }
            }
        }
    }

    private boolean checkShowZoomIcon() {
        // The zoom icon is hidden only when none of the zoom ability bits 1, 2 and 4 is set and
        // rectify is unsupported; an ability of 4 alone is enough to show it.
        if ((mCameraBean.getZoomAbility() & 2) != 2 && (mCameraBean.getZoomAbility() & 1) != 1
                && (mCameraBean.getZoomAbility() & 4) != 4 && !mCameraBean.supportRectifyAbility()) {
            if (electronic_zoom_icon != null)
                electronic_zoom_icon.setVisibility(View.GONE);
            return false;
        }
        if (electronic_zoom_icon != null)
            electronic_zoom_icon.setVisibility(View.VISIBLE);
        return true;
    }

    private void clickPtzBtn() {
        land_zoom_layout.setVisibility(mIsSupportScale ? View.VISIBLE : View.GONE);
        ptz_layout.setVisibility(View.VISIBLE);
        zoomScaleUI(DeviceManager.getInstance().getZoomType(mDeviceId) == 2);
        boolean supportPreset = ZJViewerSdk.getInstance().getPresetInstance(this).isSupportPreset(mDeviceId);
        boolean directionRecoveryHidden = DeviceManager.getInstance().isDirectionRecoveryHidden(mDeviceId);
        // The direction recovery view is only updated when presets are available; otherwise it
        // keeps its previous visibility.
        if (SessionManager.getInstance(this).isPresetEnabled() && supportPreset && CommonUtils.isPresetDevice(mDeviceId)) {
            added_preset_icon.setVisibility(View.VISIBLE);
            if (!directionRecoveryHidden) {
                live_direction_recovery_view.setVisibility(View.VISIBLE);
            } else {
                live_direction_recovery_view.setVisibility(View.GONE);
            }
        } else {
            added_preset_icon.setVisibility(View.GONE);
        }
        mic_layout.setVisibility(View.GONE);
        dac_layout.setVisibility(View.GONE);
        control_content_layout.setVisibility(View.GONE);
        ptz_ability_layout.setVisibility(View.VISIBLE);
        ptz_imgBtn.setSelectedStatus(true);
        mic_imgBtn.setSelectedStatus(false);
        dac_imgBtn.setSelectedStatus(false);
        dunction_imgBtn.setSelectedStatus(false);
        play_back_btn.setSelectedStatus(false);
        isShowSlidingView(mIsSupportScale);
    }

    // 插孔类设备排在前面
    private void compareDacInfoList(List<HubIoTBean> list) {
        // The comparator looks only at the first argument, so jack devices are moved ahead but the
        // order among the other items is not defined.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(list, new Comparator<HubIoTBean>() {
            @Override
            public int compare(HubIoTBean o1, HubIoTBean o2) {
                if (o1.getIoTType().intValue() == AIIoTTypeEnum.JACK.intValue()) {
                    return -1;
                }
                return 1;
            }
        });
    }

    // 恢复上次开启的电子巡航
    private void defaultElectronicCruise() {
        if (mCameraBean != null && mCameraBean.supportRectifyAbility() && !TextUtils.isEmpty(mDeviceId)
                && hmMediaRenderView != null) {
            // Restores cruise from the saved flag alone, without checking the view's current auto
            // movement state.
            if (PreferenceHelper.getInstance(this).getBoolean(mDeviceId + "ElectronicCruise", false)) {
                hmMediaRenderView.startAutoPtzMove(currentMode == VideoPlayMode.getAutoMoveMode());
            }
        }
    }

    private MultilightTimeDataBase getCurrentTimeSlot(int policyId) {
        // Returns the first slot with a matching policy id, or null when none matches; the list
        // must already be set.
        for (MultilightTimeDataBase base : mCurrentMultiLightTime) {
            if (base.getPolicyId() == policyId) {
                return base;
            }
        }
        return null;
    }

    final void getDeviceNetworkStatus(int networkState) {
        // The state goes to the callback in a one-element array, which the callback holds and may
        // change.
        int[] networkStateHolder = {networkState};
        // Every network indicator is hidden before the asynchronous query; the callback decides
        // what to show again.
        wifi_signal_iv.setVisibility(View.GONE);
        vertical_wifi_signal_iv.setVisibility(View.GONE);
        traffic_and_signals.setVisibility(View.GONE);
        net_icon.setVisibility(View.GONE);
        network_type.setVisibility(View.GONE);
        vertical_traffic_and_signals.setVisibility(View.GONE);
        vertical_net_icon.setVisibility(View.GONE);
        vertical_network_type.setVisibility(View.GONE);
        ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCurNetworkInfo(new LiveVideoNetworkInfoCallback(this, networkStateHolder));
    }

    private int getStreamIndex() {
        CameraBean camInfo = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo();
        ZJLog.i(BaseActivity.TAG, "getStreamIndex cameraInfo = " + camInfo.toString());
        // A camera with one stream always uses index 0, labelled VGA, with the quality switch
        // hidden.
        if (camInfo.getStreamCount() == 1) {
            oneStream = true;
            current_quality_tv.setText(R.string.streamer_qulity_label_vga);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_vga);
            quality_btn_ll.setVisibility(View.GONE);
            land_quality_btn_ll.setVisibility(View.GONE);
            return 0;
        }
        quality_btn_ll.setVisibility(View.VISIBLE);
        land_quality_btn_ll.setVisibility(View.VISIBLE);
        // In AP mode stream 0 is used and labelled HD, ignoring any saved choice.
        if (apMode) {
            current_quality_tv.setText(R.string.streamer_qulity_label_hd);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_hd);
            return 0;
        }
        // A saved per-device index is returned as is, without updating the quality labels.
        int savedIndex = PreferenceHelper.getInstance(this).getInt(mDeviceId + "one_video_stream", -1);
        if (savedIndex != -1) {
            return savedIndex;
        }
        // With no saved choice, fisheye cameras default to stream 0 (HD) and others to stream 1
        // (VGA).
        int streamIndex = fishEyeCamera ? 0 : 1;
        if (streamIndex == 0) {
            current_quality_tv.setText(R.string.streamer_qulity_label_hd);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_hd);
        } else {
            current_quality_tv.setText(R.string.streamer_qulity_label_vga);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_vga);
        }
        return streamIndex;
    }

    private void hidePrompt() {
        if (record_capture_prompt_layout != null && record_capture_prompt_layout.getVisibility() == View.VISIBLE) {
            // The fade-out starts before the view is set to GONE so the animation still plays.
            record_capture_prompt_layout.startAnimation(alpha_out);
            record_capture_prompt_layout.setVisibility(View.GONE);
        }
        if (land_record_capture_prompt_layout != null && land_record_capture_prompt_layout.getVisibility() == View.VISIBLE) {
            land_record_capture_prompt_layout.startAnimation(alpha_out);
            land_record_capture_prompt_layout.setVisibility(View.GONE);
        }
    }

    private void initDeviceView() {
        if (supportPtz || supportAttachPTZ) {
            // For attached PTZ the mic tab is selected first, so the PTZ tab is not selected
            // below.
            if (supportAttachPTZ) {
                ptz_layout.setVisibility(View.GONE);
                added_preset_icon.setVisibility(View.GONE);
                mic_layout.setVisibility(View.VISIBLE);
                dac_layout.setVisibility(View.GONE);
                ptz_imgBtn.setSelectedStatus(false);
                mic_imgBtn.setSelectedStatus(true);
                dac_imgBtn.setSelectedStatus(false);
            }
            ptz_imgBtn.setVisibility(View.VISIBLE);
            // The PTZ tab is selected only when no other tab already holds the selection.
            if(supportPtz && !mic_imgBtn.isSelectStatus() && !dac_imgBtn.isSelectStatus() && !dunction_imgBtn.isSelectStatus()){
                ptz_imgBtn.setSelectedStatus(true);
            }

        } else if (fishEyeCamera) {
            ptz_imgBtn.setVisibility(View.VISIBLE);
            ptz_imgBtn.setSelectedStatus(true);
            mic_imgBtn.setSelectedStatus(false);
            dac_imgBtn.setSelectedStatus(false);
            dunction_imgBtn.setSelectedStatus(false);
            play_back_btn.setSelectedStatus(false);
        } else {

            added_preset_icon.setVisibility(View.GONE);
            land_control_img_rl.setVisibility(View.GONE);
            mDeviceStrategyManager = new DeviceStrategyManager(mDeviceId);
            VoicePlayAbilityEnum voicePlayAbilityType = mCameraBean.getVoicePlayAbility();
            // Talk is shown only when the strategy allows the mic and the camera reports a voice
            // ability above NOT_SUPPORT.
            if (mDeviceStrategyManager.isMicSupported() && voicePlayAbilityType.intValue() > VoicePlayAbilityEnum.NOT_SUPPORT.intValue()) {
                mic_layout.setVisibility(View.VISIBLE);
                landscape_mic_image.setVisibility(View.VISIBLE);
            } else {

                // A picture doorbell keeps its mic panel even without talk support.
                if (deviceType != DeviceTypeEnum.PICTURE_DOORBELL) {
                    mic_imgBtn.setVisibility(View.GONE);
                    mic_layout.setVisibility(View.GONE);
                } else {
                    mic_layout.setVisibility(View.VISIBLE);
                }
                landscape_mic_image.setVisibility(View.INVISIBLE);
            }

            // A rectify-capable camera shows the PTZ tab and takes the selection from the mic tab.
            if (mCameraBean.supportRectifyAbility()) {
                ptz_imgBtn.setVisibility(View.VISIBLE);
                ptz_layout.setVisibility(View.VISIBLE);
                mic_layout.setVisibility(View.GONE);
                mic_imgBtn.setSelectedStatus(false);
                ptz_imgBtn.setSelectedStatus(true);
            } else {
                ptz_imgBtn.setVisibility(View.GONE);
                ptz_layout.setVisibility(View.GONE);
                mic_imgBtn.setSelectedStatus(true);
            }
        }
        // With neither PTZ nor mic available, the function tab becomes the default.
        if (ptz_imgBtn.getVisibility() == View.GONE && mic_imgBtn.getVisibility() == View.GONE) {
            setFunctionFragment(true);
            dunction_imgBtn.setSelectedStatus(true);

        }
        // The IoT tab appears only for a non-shared device outside AP mode that supports it and
        // whose live page is an IoT suite.
        if (!apMode && !isShared && supportRd && (pageFunctionModel.getLiveVideo().isIoTSuit())) {
            dac_imgBtn.setVisibility(View.VISIBLE);
        } else {
            dac_imgBtn.setVisibility(View.GONE);
            dac_layout.setVisibility(View.GONE);
        }
        // Playback is hidden only in AP mode when the camera has no TF card.
        if (apMode && !viewerDevice.getCamInfo().isSupportTFCard()) {
            play_back_btn.setVisibility(View.GONE);
        }
        initIrLed();
    }

    private void initDoubleVideoPlay() {
        // The saved mode for this device must be read before the fragment listener is set and the
        // mode is applied.
        currentMode = VideoPlayMode.getModeForDevice(mDeviceId);
        // The fragment must be declared in the layout, since its result is used without a null
        // check.
        immersionModeFragment = (ImmersionModeFragment) getSupportFragmentManager().findFragmentById(R.id.immersion_mode_fragment);
        immersionModeFragment.setOnModeChangeListener(integer -> onImmersionModeChanged(integer));
        // isPlayVideo is static, so its value is shared by every instance of this activity.
        isPlayVideo = currentMode != VideoPlayMode.getSingleMode();
        selectMode(currentMode);
    }

}
