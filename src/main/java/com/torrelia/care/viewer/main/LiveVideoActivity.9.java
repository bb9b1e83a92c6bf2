package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerIoT;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.LensBean;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.evlevio.smarthome.viewer.constant.FunctionFailureEnum;
import com.evlevio.smarthome.viewer.constant.VODTypeEnum;
import com.evlevio.smarthome.viewer.constant.VRMode;
import com.torrelia.care.view.LiveVideoBottomTabView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DacListAdapter;
import com.torrelia.care.viewer.alibc.LedTimerManager;
import com.torrelia.care.viewer.alibc.OldLedTimerManager;
import com.torrelia.care.viewer.alibc.WhiteLightTimePeriodManager;
import com.torrelia.care.viewer.databinding.LiveVideoBaseBinding;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.KdToast;
import com.torrelia.framwork.utiles.LoadingDialog;
import com.torrelia.framwork.utiles.ToastUtils;
import com.torrelia.hubiotmodule.nvrDevice.NvrSubDeviceSettingActivity;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.LightCallback;
import event.EventBusSubscribe;
import event.EventMessage;
import handler.LiveVideoHandler;
import inject.ActivityAnnotation;
import inject.InjectView;

/**
 * Live video screen for one device. It receives render, failure, video-rate, config and status
 * callbacks, and handles EventBus messages on the main thread.
 */
@EventBusSubscribe
@ActivityAnnotation
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        View.OnLongClickListener, ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback,
        VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {
    @InjectView
    public ZJMediaRenderView hmMediaRenderView;
    @InjectView
    Button ir_cancel_btn;
    @InjectView
    TextView camera_name;
    @InjectView
    TextView land_camera_name;
    @InjectView
    TextView double_screen_camera_name;
    @InjectView
    LinearLayout double_screen_back_ll;
    @InjectView
    LinearLayout quality_btn_ll;
    @InjectView
    LinearLayout land_quality_btn_ll;
    @InjectView
    LinearLayout back_ll;
    @InjectView
    ImageButton weak_close_btn;
    @InjectView
    ImageButton record_imgBtn;
    @InjectView
    ImageButton capture_imgBtn;
    @InjectView
    ImageButton sound_imgBtn;
    @InjectView
    ConstraintLayout weak_alarm_view;
    @InjectView
    ImageButton fullScreen_imgBtn;
    @InjectView
    LinearLayout infrared_setting;
    @InjectView
    View light_setting;
    @InjectView
    View loading_video_layout;
    @InjectView
    ImageView landscape_sound_image;
    @InjectView
    ImageView landscape_record_video;
    @InjectView
    ImageView landscape_mic_image;
    @InjectView
    ImageView mic_image;
    @InjectView
    LinearLayout connect_fail_view;
    @InjectView
    LinearLayout record_capture_prompt_look;
    @InjectView
    LinearLayout record_capture_prompt_share;
    @InjectView
    LinearLayout record_capture_prompt_close;
    @InjectView
    LinearLayout land_record_capture_prompt_look;
    @InjectView
    LinearLayout land_record_capture_prompt_share;
    @InjectView
    LinearLayout land_record_capture_prompt_close;
    @InjectView
    RelativeLayout land_control_img_rl;
    LiveVideoBottomTabView ptz_imgBtn;
    LiveVideoBottomTabView mic_imgBtn;
    LiveVideoBottomTabView play_back_btn;
    LiveVideoBottomTabView dac_imgBtn;
    LiveVideoBottomTabView dunction_imgBtn;
    private View live_video_setting_iv;
    private View double_screen_live_video_setting_iv;
    private View video_ic_buzzer_layout;
    private View land_video_ic_buzzer_layout;
    private AppCompatImageView video_ic_buzzer_iv;
    private AppCompatTextView video_ic_buzzer_tv;
    private AppCompatTextView land_video_ic_buzzer_countdown;
    private View added_preset_icon;
    private TextView live_direction_recovery_view;

    private AppCompatTextView duplexing_device_intercomb_prompt;
    protected String mDeviceId;
    protected String groupId;
    protected String deviceName;
    public boolean onStop;
    public boolean exit;
    public boolean irAuto = true;
    private boolean isLowPower = false;
    public boolean fishEyeCamera;
    private boolean hasMultipleCamera;

    boolean gotoSetting = false;
    private boolean isVideoPlay = false;
    private boolean isNvrSubDevice;
    private boolean isOldDevice;
    private DacListAdapter recyclerAdapter;
    private LoadingDialog mLoadingDialog;

    private OldLedTimerManager oldLedTimerManager;
    private LedTimerManager ledTimerManager;

    private CameraBean mCameraBean;
    private List<LensBean> mLensList;
    private int channelId;
    private String subDeviceID;
    private IZJViewerIoT izjViewerIoT;
    private DeviceTypeEnum deviceType;
    private ActivityResultLauncher<Intent> launcher;
    ImmersionModeFragment immersionModeFragment;
    public boolean apMode;
    protected int lightInterval;
    private WhiteLightTimePeriodManager mWhiteLightTimePeriodMannage;
    public boolean isDuplexTalk = false;

    /**
     * 获取白光灯间隔时间
     */
    protected void getLightInterval() {
        // Newer devices read the white-light interval from the time-period manager, and old
        // devices read it from DeviceManager. The light icon is refreshed afterwards either way.
        if (!isOldDevice) {
            lightInterval = mWhiteLightTimePeriodMannage.getLightInterval(mDeviceId);
        } else {
            lightInterval = DeviceManager.getInstance().getWhiteLightInterval(mDeviceId);
        }
        selectLightImgButIcon();
    }

    public void closeIRLed10(View view) {
        mLoadingDialog.showDialog(this);
        // The infrared panel is hidden at once, before the request completes. irAuto is set back
        // to true only on success and stays as it was on failure.
        infrared_setting.setVisibility(View.GONE);
        LightCallback irLedCallback = new LightCallback() {
            @Override
            public void onFailure() {
                mLoadingDialog.dismissDialog();
                showToast(R.string.warnning_request_failed);
            }

            @Override
            public void onSuccess() {
                mLoadingDialog.dismissDialog();
                irAuto = true;
            }
        };
        // The same old/new device split as getLightInterval picks which LED manager sends the
        // request.
        if (isOldDevice) {
            oldLedTimerManager.closeIRLed(irLedCallback);
        } else {
            ledTimerManager.closeIRLed(irLedCallback);
        }

    }

    /**
     * 对讲
     */
    public void duplexDeviceTalk() {
        // Turning intercom on asks for audio permission, greys out and disables both buzzer
        // controls, and unmutes playback so the device can be heard. Turning it off restores them
        // and ends talk through touchUp().
        if (!isDuplexTalk) {
            isRequestAudioPermission();
            mic_image.setImageResource(R.mipmap.video_ic_speak_on);
            landscape_mic_image.setImageResource(R.mipmap.land_ic_speak_on);
            land_video_ic_buzzer_layout.setEnabled(false);
            video_ic_buzzer_iv.setImageResource(R.mipmap.video_ic_buzzernon_enable);

            video_ic_buzzer_layout.setEnabled(false);
            video_ic_buzzer_tv.setTextColor(ContextCompat.getColor(this, R.color.color_66666666));

            duplexing_device_intercomb_prompt.setText(R.string.click_close_intercom);

            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
            hmMediaRenderView.stopMute();
        } else {
            mic_image.setImageResource(R.drawable.hold_talk_selector);
            landscape_mic_image.setImageResource(R.drawable.hold_talk_selector);

            land_video_ic_buzzer_layout.setEnabled(true);
            video_ic_buzzer_iv.setImageResource(R.mipmap.video_ic_buzzer);
            video_ic_buzzer_layout.setEnabled(true);
            video_ic_buzzer_tv.setTextColor(ContextCompat.getColor(this, R.color.color_666666));

            duplexing_device_intercomb_prompt.setText(R.string.click_open_intercom);

            touchUp();
        }
        // The flag flips only after the UI update, so the branches above see the old state: false
        // means intercom is being switched on.
        isDuplexTalk = !isDuplexTalk;
        immersionModeFragment.updateTalkView();
    }

    protected void exit() {
        // Order matters: exit is marked first, then resources are released, then the activity
        // finishes.
        ZJLog.i(TAG, "exit LiveVideoActivity");
        exit = true;
        release();
        finish();
    }

    @Override
    public void failureAlert(FunctionFailureEnum functionFailureEnum) {
        // Only cruising and 3D-zoom failures produce a message. Any other failure is silent.
        if (functionFailureEnum == FunctionFailureEnum.IN_CRUISE) {
            KdToast.showToast(R.string.preset_function_intelligent_settings_tips5, R.mipmap.preset_cruising_warning_icon);
        } else if (functionFailureEnum == FunctionFailureEnum.THREE_D_NOT_SUPPORTED_ZOOM) {
            ToastUtils.showCustomLayout(this, R.string.threed_not_supported_zoom);
        }
    }

    /**
     * Inflated without a parent, so the caller decides where the root view is attached. The
     * binding's LiveVideoHandler is set before returning.
     */
    public View getLayoutRes() {
        LiveVideoBaseBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.live_video_main, null, false);
        binding.liveVideoLayout.setHandler(new LiveVideoHandler());
        return binding.getRoot();
    }

    /**
     * Lens info is fetched once and cached in mCameraBean and mLensList, so later calls never see
     * updated lenses. Zoom devices read it through getCameraBean(true), all others through
     * getCamInfo(). Result: 1 when there is more than one lens, 2 for a single lens whose min
     * focal length is below its max (for example 1 < 4), otherwise 0, including for a null or
     * empty lens list.
     */
    public int getScaleType() {
        if (mCameraBean ==  null) {
            IZJViewerDevice izjViewerDevice = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId);
            if (izjViewerDevice.isZoomDevice()){
                mCameraBean = izjViewerDevice.getCameraBean(true);
            }else {
                mCameraBean = izjViewerDevice.getCamInfo();
            }
        }
        if (mLensList == null) {
           mLensList = mCameraBean.getLensList();
        }
        if (mLensList != null && mLensList.size() > 0) {
            if (mLensList.size() > 1) {
                return 1;
            }
            if (mLensList.get(0).getMinfocalLength() < mLensList.get(0).getMaxfocalLength()) {
                return 2;
            }
            return 0;
        } else {
            return 0;
        }
    }

    public void gotoSetting() {
        // Set before leaving so the 1053 event below does not close this screen while settings are
        // open.
        gotoSetting = true;
        if (isNvrSubDevice) {
            Intent intent = new Intent(this, NvrSubDeviceSettingActivity.class);
            intent.putExtra("groupId", groupId);
            // The parent id passed on is everything before the last '_' of mDeviceId, so "ab_cd_2"
            // becomes "ab_cd". mDeviceId must contain at least one '_' here.
            intent.putExtra("deviceId", mDeviceId.substring(0, mDeviceId.lastIndexOf('_')));
            intent.putExtra("intent_sub_device_id", subDeviceID);
            intent.putExtra("device_name", deviceName);
            intent.putExtra("intent_sub_device_channel_id", channelId);
            intent.putExtra("check_device_version", getIntent().getStringExtra("check_device_version"));
            intent.putExtra("intent_sub_device", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DeviceSettingActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("deviceId", mDeviceId);
            intent.putExtra("ap_mode", apMode);
            intent.putExtra("from_live_video", true);
            // Only the normal settings screen goes through the launcher, so only it can return a
            // result here. The sub-device branch uses a plain startActivity.
            launcher.launch(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMainThread(EventMessage event) {
        switch (event.getEventType()) {
            case 1053:
                if (!apMode) {
                    // Outside AP mode, event 1053 closes the screen only while it is in the
                    // foreground and the user has not gone to settings.
                    if (!onStop && !gotoSetting) {
                        exit();
                    }
                }
                break;
            case 1031:
                // The adapter is told only about a hub that is not connected. A connected hub
                // triggers nothing here.
                if (!izjViewerIoT.getIoTHubInfo().isHubConnect()) {
                    recyclerAdapter.notifyHubDisconnected();
                }
                break;
            case 1052:
                refreshDACRecyclerView();
                break;
            case 1020:
                // the event data holds the new device name
                String newName = event.getData().toString();
                // An empty new name is ignored. The return also leaves the handler without
                // touching any label.
                if (TextUtils.isEmpty(newName)) {
                    return;
                }
                // deviceName is assigned first, so the labels that read the field also show the
                // new name.
                this.deviceName = newName;
                double_screen_camera_name.setText(newName);
                camera_name.setText(deviceName);
                land_camera_name.setText(deviceName);
                break;
        }
    }

    public void initEvent() {
        // Null checks let layouts without these views still bind. Views used below without a check
        // must exist in every layout this screen inflates.
        if (sound_imgBtn != null) {
            sound_imgBtn.setOnClickListener(this);
        }
        if (mic_image != null) {
            mic_image.setOnTouchListener(this);
            mic_image.setOnLongClickListener(this);
        }
        if (record_imgBtn != null)
            record_imgBtn.setOnClickListener(this);
        if (capture_imgBtn != null)
            capture_imgBtn.setOnClickListener(this);

        if (land_control_img_rl != null) {
            land_control_img_rl.setOnClickListener(this);
        }
        if (ptz_imgBtn != null) {
            ptz_imgBtn.setOnClickListener(this);
        }
        if (mic_imgBtn != null) {
            mic_imgBtn.setOnClickListener(this);
        }
        if (play_back_btn != null) {
            play_back_btn.setOnClickListener(this);
        }
        if (dac_imgBtn != null) {
            dac_imgBtn.setOnClickListener(this);
        }
        if (dunction_imgBtn != null) {
            dunction_imgBtn.setOnClickListener(this);
        }
        if (light_setting != null) {
            light_setting.setOnClickListener(this);
        }
        if (infrared_setting != null) {
            infrared_setting.setOnClickListener(this);
        }
        if (ir_cancel_btn != null) {
            ir_cancel_btn.setOnClickListener(this);
        }
        if (weak_alarm_view != null)
            weak_alarm_view.setOnClickListener(this);
        if (weak_close_btn != null)
            weak_close_btn.setOnClickListener(this);

        if (record_capture_prompt_look != null)
            record_capture_prompt_look.setOnClickListener(this);
        if (record_capture_prompt_share != null)
            record_capture_prompt_share.setOnClickListener(this);
        record_capture_prompt_close.setOnClickListener(this);

        land_record_capture_prompt_look.setOnClickListener(this);
        land_record_capture_prompt_share.setOnClickListener(this);
        land_record_capture_prompt_close.setOnClickListener(this);
        if (fullScreen_imgBtn != null) {
            // Picture doorbells get no fullscreen button and no click listener for it.
            if(deviceType == DeviceTypeEnum.PICTURE_DOORBELL){
                fullScreen_imgBtn.setVisibility(View.GONE);
            }else{
                fullScreen_imgBtn.setVisibility(View.VISIBLE);
                fullScreen_imgBtn.setOnClickListener(this);
            }
        }
        landscape_sound_image.setOnClickListener(this);
        landscape_record_video.setOnClickListener(this);
        landscape_mic_image.setOnTouchListener(this);
        landscape_mic_image.setOnLongClickListener(this);
        View landscape_cap_img = findViewById(R.id.landscape_cap_img);
        if (landscape_cap_img != null)
            landscape_cap_img.setOnClickListener(this);
        View land_mic_image = findViewById(R.id.landscape_mic_image);
        if (land_mic_image != null)
            land_mic_image.setOnTouchListener(this);
        quality_btn_ll.setOnClickListener(this);
        land_quality_btn_ll.setOnClickListener(this);
        View land_back_ll = findViewById(R.id.land_back_ll);
        if (land_back_ll != null) {
            land_back_ll.setOnClickListener(this);
        }
        live_direction_recovery_view.setOnClickListener(this);
        back_ll.setOnClickListener(this);
        double_screen_back_ll.setOnClickListener(this);
        live_video_setting_iv.setOnClickListener(this);
        double_screen_live_video_setting_iv.setOnClickListener(this);

        if (video_ic_buzzer_layout != null) {
            video_ic_buzzer_layout.setOnClickListener(this);
        }
        if (land_video_ic_buzzer_layout != null) {
            land_video_ic_buzzer_layout.setOnClickListener(this);
            land_video_ic_buzzer_countdown.setOnClickListener(this);
        }
        if (added_preset_icon != null) {
            added_preset_icon.setOnClickListener(this);
        }
    }

    public void initHmGLMediaView() {
        // Fisheye cameras render as SideHemisphereCamber and all others as None. The same mode
        // goes to both initStream and switchVRMode.
        VRMode vrMode = VRMode.None;
        if (fishEyeCamera) {
            vrMode = VRMode.SideHemisphereCamber;
        }
        hmMediaRenderView.initStream(mDeviceId, vrMode, hasMultipleCamera, null, this, new ZJMediaRenderView.PlayCallback() {
            @Override
            public void onPlayState(VODTypeEnum vodTypeEnum, int i) {
                // A timeout counts as a connection failure only while isVideoPlay is false. Every
                // other play state, and any timeout after that, is ignored.
                if (!isVideoPlay && i == ErrorEnum.TIME_OUT.intValue()) {
                    // The connect-fail view replaces the loading view, and the immersion fragment
                    // mirrors it only if it exists.
                    isLowPower = false;
                    connect_fail_view.setVisibility(View.VISIBLE);
                    loading_video_layout.setVisibility(View.GONE);
                    if (immersionModeFragment != null) {
                        immersionModeFragment.showConnectFailView();
                    }
                }
            }
        });
        hmMediaRenderView.switchVRMode(vrMode);
        // The inner surface change listener is only needed, and only registered, when the device
        // has multiple cameras.
        if (hasMultipleCamera) {
            hmMediaRenderView.setOnInnerGLSurfaceViewChangedListener(LiveVideoActivity.this::onInnerGLSurfaceViewChanged);
        }
        hmMediaRenderView.setFailureLisener(LiveVideoActivity.this);
        hmMediaRenderView.setVideoRateLisener(LiveVideoActivity.this);
        hmMediaRenderView.setOnAutoPtzListener(isOpenAutoTracker -> onAutoPtzChanged(isOpenAutoTracker));
        initLoadingVideoUI();
    }

}
