package com.torrelia.care.viewer.main;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.torrelia.care.view.LiveVideoBottomTabView;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.view.BatteryView;
import com.torrelia.framwork.view.MultiLightTimeView;
import com.torrelia.hubiotmodule.view.RockerView;

import animinject.AnimationInject;
import eventbus.EventBusSubscribe;
import viewinject.ActivityAnnotation;
import viewinject.InjectView;

/**
 * Live video screen for one device. It handles clicks, touches and long presses, and receives SDK
 * callbacks for the first video frame, talk volume, video rate, failures, config updates and
 * device status. Fields marked for injection are also assigned by findViewById in initFindVeiws,
 * so either path leaves them bound.
 */
@EventBusSubscribe
@ActivityAnnotation
public class LiveVideoActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener,
        ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener,
        IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {
    /**
     * Device id used by initFindVeiws to ask the SDK whether this is an old device. It must be set
     * before that method runs.
     */
    protected String mDeviceId;
    @InjectView
    LinearLayout back_ll;
    @InjectView
    LinearLayout double_screen_back_ll;
    private View middle_control_layout;
    /**
     * Not injected, so it is only bound by the findViewById call in initFindVeiws.
     */
    ConstraintLayout bottom_ll;
    @InjectView
    View bottom_view;
    @InjectView
    LinearLayout connect_fail_view;
    private TextView land_network_speed;
    @InjectView
    RelativeLayout double_screen_title_rl;
    private View live_video_setting_iv;
    private View double_screen_setting_rl;
    private View double_screen_live_video_setting_iv;
    @InjectView
    RelativeLayout land_screen_rl;
    @InjectView
    RelativeLayout dac_layout;
    @InjectView
    View control_content_layout;
    private CameraBean mCameraBean;
    @InjectView
    RelativeLayout land_left_rocker_rl;
    @InjectView
    RelativeLayout land_right_rocker_rl;
    @InjectView
    RelativeLayout land_control_img_rl;
    private View land_video_ic_buzzer_layout;
    private AppCompatTextView land_video_ic_buzzer_countdown;
    private MultiLightTimeView mNew_light_setting;

    /**
     * True when the full-colour light uses the timed mode. It is computed in initFindVeiws and
     * stays false when mCameraBean is null.
     */
    private boolean isTimer;
    private BatteryView batteryView3;
    private CheckBox change_inner_video_mode;
    private View land_device_status;
    private View land_zoom_layout;
    private View land_small_zoom;
    private View land_big_zoom;

    /**
     * Both alpha animations are replaced by fresh instances loaded in initFindVeiws, so any
     * injected value is overwritten there.
     */
    @AnimationInject
    public Animation alpha_in;
    @AnimationInject
    public Animation alpha_out;
    @InjectView
    TextView awaken_device_tv;
    @InjectView
    TextView camera_name;
    @InjectView
    ImageButton capture_imgBtn;
    @InjectView
    ImageView control_down_pressed_iv;
    @InjectView
    ImageView control_left_pressed_iv;
    @InjectView
    ImageView control_right_pressed_iv;
    @InjectView
    ImageView control_up_pressed_iv;
    @InjectView
    TextView current_quality_tv;
    /**
     * Not injected. It is assigned from R.id.dac_imgBtn in initFindVeiws.
     */
    LiveVideoBottomTabView dac_imgBtn;
    @InjectView
    TextView decoder_tv;
    @InjectView
    LinearLayout device_close_rl;
    @InjectView
    SwitchCompat device_switch;
    @InjectView
    ImageButton direction_down_imgBtn;
    @InjectView
    ImageButton direction_up_imgBtn;
    @InjectView
    View disable_view;
    @InjectView
    TextView double_screen_camera_name;
    /**
     * Not injected. It is assigned from R.id.dunction_imgBtn in initFindVeiws.
     */
    LiveVideoBottomTabView dunction_imgBtn;
    private AppCompatTextView duplexing_device_intercomb_prompt;
    @InjectView
    Group fish_zoom_layout;
    @InjectView
    ImageButton fullScreen_imgBtn;
    @InjectView
    ImageButton infrared_imgBtn;
    @InjectView
    LinearLayout infrared_setting;
    @InjectView
    ImageView ir_auto_iv;
    @InjectView
    Button ir_cancel_btn;
    @InjectView
    ImageView ir_close_10_iv;
    private boolean isOldDevice;
    @InjectView
    TextView land_camera_name;
    @InjectView
    ImageView land_control_img;
    @InjectView
    TextView land_current_quality_tv;
    @InjectView
    ImageView land_left_control_down_pressed_iv;
    @InjectView
    ImageView land_left_control_left_pressed_iv;
    @InjectView
    ImageView land_left_control_right_pressed_iv;
    @InjectView
    ImageView land_left_control_up_pressed_iv;
    @InjectView
    RockerView land_left_rocker;
    @InjectView
    LinearLayout land_quality_btn_ll;
    @InjectView
    LinearLayout land_record_capture_prompt_close;
    @InjectView
    TextView land_record_capture_prompt_label;
    @InjectView
    LinearLayout land_record_capture_prompt_layout;
    @InjectView
    LinearLayout land_record_capture_prompt_look;
    @InjectView
    LinearLayout land_record_capture_prompt_share;
    @InjectView
    ImageView land_right_control_down_pressed_iv;
    @InjectView
    ImageView land_right_control_left_pressed_iv;
    @InjectView
    ImageView land_right_control_right_pressed_iv;
    @InjectView
    ImageView land_right_control_up_pressed_iv;
    @InjectView
    RockerView land_right_rocker;
    @InjectView
    ImageView landscape_mic_image;
    @InjectView
    ImageView landscape_record_video;
    @InjectView
    ImageView landscape_sound_image;
    @InjectView
    ImageView last_image_iv;
    @InjectView
    ImageView light_auto_iv;
    @InjectView
    ImageButton light_imgBtn;
    @InjectView
    ImageView light_ir_iv;
    @InjectView
    ImageView light_open_10_iv;
    @InjectView
    ImageView light_open_1_iv;
    @InjectView
    ImageView light_open_3_iv;
    @InjectView
    ImageView light_open_6_iv;
    @InjectView
    View light_setting;
    private AppCompatImageView load_video_img_icon;
    @InjectView
    ProgressBar loading_progressbar;
    @InjectView
    View loading_video_layout;
    private TextView mAdd_text;
    private ImageView mAdded_icon;
    @InjectView
    TextView message_info_tv;

    /**
     * Binds every view, loads the animations, computes isTimer and wires the 3D and inner-video
     * listeners. It must run after the content view is set, or findViewById returns null and the
     * later dereferences throw. viewerDevice, its device info, mDeviceId and mCameraBean must be
     * ready before the call, because isTimer is derived here.
     */
    private void initFindVeiws() {
        back_ll = findViewById(R.id.back_ll);
        double_screen_back_ll = findViewById(R.id.double_screen_back_ll);
        middle_control_layout = findViewById(R.id.middle_control_layout);
        quality_btn_ll = findViewById(R.id.quality_btn_ll);
        land_quality_btn_ll = findViewById(R.id.land_quality_btn_ll);
        record_capture_prompt_layout = findViewById(R.id.record_capture_prompt_layout);
        recordCapturePromptLayoutParent = findViewById(R.id.video_status_layout);
        record_capture_prompt_look = findViewById(R.id.record_capture_prompt_look);
        record_capture_prompt_share = findViewById(R.id.record_capture_prompt_share);
        record_capture_prompt_close = findViewById(R.id.record_capture_prompt_close);
        land_record_capture_prompt_layout = findViewById(R.id.land_record_capture_prompt_layout);
        land_record_capture_prompt_look = findViewById(R.id.land_record_capture_prompt_look);
        land_record_capture_prompt_share = findViewById(R.id.land_record_capture_prompt_share);
        land_record_capture_prompt_close = findViewById(R.id.land_record_capture_prompt_close);
        device_close_rl = findViewById(R.id.device_close_rl);
        mic_layout = findViewById(R.id.mic_layout);
        bottom_ll = findViewById(R.id.bottom_ll);
        bottom_view = findViewById(R.id.bottom_view);
        connect_fail_view = findViewById(R.id.connect_fail_view);
        relative_up = findViewById(R.id.relative_up);
        relative_down = findViewById(R.id.relative_down);
        title_rl = findViewById(R.id.title_rl);
        double_screen_title_rl = findViewById(R.id.double_screen_title_rl);
        setting_rl = findViewById(R.id.setting_rl);
        live_video_setting_iv = findViewById(R.id.live_video_setting_iv);
        double_screen_setting_rl = findViewById(R.id.double_screen_setting_rl);
        double_screen_live_video_setting_iv = findViewById(R.id.double_screen_live_video_setting_iv);
        land_screen_rl = findViewById(R.id.land_screen_rl);
        dac_layout = findViewById(R.id.dac_layout);
        control_content_layout = findViewById(R.id.control_content_layout);
        preset_bit_favorites = findViewById(R.id.preset_bit_favorites);
        land_left_rocker_rl = findViewById(R.id.land_left_rocker_rl);
        land_right_rocker_rl = findViewById(R.id.land_right_rocker_rl);
        land_control_img_rl = findViewById(R.id.land_control_img_rl);
        recording_rl = findViewById(R.id.recording_rl);
        no_dac_view = findViewById(R.id.no_dac_view);
        mic_image = findViewById(R.id.mic_image);

        // This prompt may not exist in every inflated layout, so it is null-checked. When present,
        // it is shown only for duplex devices.
        duplexing_device_intercomb_prompt = findViewById(R.id.duplexing_device_intercomb_prompt);
        if (duplexing_device_intercomb_prompt != null)
            duplexing_device_intercomb_prompt.setVisibility(isDuplex ? View.VISIBLE : View.GONE);
        video_ic_buzzer_layout = findViewById(R.id.video_ic_buzzer_layout);
        video_ic_buzzer_iv = findViewById(R.id.video_ic_buzzer_iv);
        video_ic_buzzer_tv = findViewById(R.id.video_ic_buzzer_tv);

        land_video_ic_buzzer_layout = findViewById(R.id.land_video_ic_buzzer_layout);
        land_video_ic_buzzer_countdown = findViewById(R.id.land_video_ic_buzzer_countdown);

        land_control_img = findViewById(R.id.land_control_img);
        control_up_pressed_iv = findViewById(R.id.control_up_pressed_iv);
        control_left_pressed_iv = findViewById(R.id.control_left_pressed_iv);
        control_down_pressed_iv = findViewById(R.id.control_down_pressed_iv);
        control_right_pressed_iv = findViewById(R.id.control_right_pressed_iv);

        land_left_control_up_pressed_iv = findViewById(R.id.land_left_control_up_pressed_iv);
        land_left_control_left_pressed_iv = findViewById(R.id.land_left_control_left_pressed_iv);
        land_left_control_down_pressed_iv = findViewById(R.id.land_left_control_down_pressed_iv);
        land_left_control_right_pressed_iv = findViewById(R.id.land_left_control_right_pressed_iv);

        land_right_control_down_pressed_iv = findViewById(R.id.land_right_control_down_pressed_iv);
        land_right_control_left_pressed_iv = findViewById(R.id.land_right_control_left_pressed_iv);
        land_right_control_up_pressed_iv = findViewById(R.id.land_right_control_up_pressed_iv);
        land_right_control_right_pressed_iv = findViewById(R.id.land_right_control_right_pressed_iv);

        last_image_iv = findViewById(R.id.last_image_iv);

        ir_close_10_iv = findViewById(R.id.ir_close_10_iv);
        ir_auto_iv = findViewById(R.id.ir_auto_iv);
        light_open_1_iv = findViewById(R.id.light_open_1_iv);
        light_open_3_iv = findViewById(R.id.light_open_3_iv);
        light_open_6_iv = findViewById(R.id.light_open_6_iv);
        light_open_10_iv = findViewById(R.id.light_open_10_iv);
        light_auto_iv = findViewById(R.id.light_auto_iv);
        light_ir_iv = findViewById(R.id.light_ir_iv);
        mNew_light_setting = findViewById(R.id.new_light_setting);
        rootLayout = findViewById(R.id.root_layout);
        // Company id and old-device flag are read even when mCameraBean is null. In that case
        // isTimer ends up false no matter what they return.
        String companyId = viewerDevice.getDeviceInfo().getCompanyId();
        boolean oldDevice = ZJViewerSdk.getInstance().getOldInstance().isOldDevice(mDeviceId);
        // Timed full-colour light: mode 1, or mode 0 on a non-old device of this company id
        isTimer = mCameraBean != null && (mCameraBean.getFullColorMode() == 1
                || (mCameraBean.getFullColorMode() == 0 && "0000213ed0cdb8bc".equals(companyId) && !oldDevice));

        // Logs the full-colour mode only when a camera bean exists, to avoid dereferencing null.
        if (mCameraBean != null) {
            ZJLog.d("FullColorMode", " getFullColorMode :" + mCameraBean.getFullColorMode() + " companyId = " + companyId);
        } else {
            ZJLog.d("FullColorMode", " companyId = " + companyId);
        }
        mAdd_text = findViewById(R.id.add_text);
        mAdded_icon = findViewById(R.id.added_icon);
        message_type_iv = findViewById(R.id.message_type_iv);
        landscape_sound_image = findViewById(R.id.landscape_sound_image);
        landscape_mic_image = findViewById(R.id.landscape_mic_image);
        landscape_record_video = findViewById(R.id.landscape_record_video);
        landscape_record_video = findViewById(R.id.landscape_record_video);
        sound_imgBtn = findViewById(R.id.sound_imgBtn);
        fullScreen_imgBtn = findViewById(R.id.fullScreen_imgBtn);
        record_imgBtn = findViewById(R.id.record_imgBtn);
        capture_imgBtn = findViewById(R.id.capture_imgBtn);
        ptz_imgBtn = findViewById(R.id.ptz_imgBtn);
        mic_imgBtn = findViewById(R.id.mic_imgBtn);
        dunction_imgBtn = findViewById(R.id.dunction_imgBtn);
        dac_imgBtn = findViewById(R.id.dac_imgBtn);
        play_back_btn = findViewById(R.id.play_back_btn);
        direction_up_imgBtn = findViewById(R.id.direction_up_imgBtn);
        direction_down_imgBtn = findViewById(R.id.direction_down_imgBtn);
        infrared_imgBtn = findViewById(R.id.infrared_imgBtn);
        light_imgBtn = findViewById(R.id.light_imgBtn);
        weak_close_btn = findViewById(R.id.weak_close_btn);
        disable_view = findViewById(R.id.disable_view);
        loading_progressbar = findViewById(R.id.loading_progressbar);
        rocker_view = findViewById(R.id.rocker_view);
        land_left_rocker = findViewById(R.id.land_left_rocker);
        land_right_rocker = findViewById(R.id.land_right_rocker);
        camera_name = findViewById(R.id.camera_name);
        double_screen_camera_name = findViewById(R.id.double_screen_camera_name);
        land_camera_name = findViewById(R.id.land_camera_name);
        current_quality_tv = findViewById(R.id.current_quality_tv);
        land_current_quality_tv = findViewById(R.id.land_current_quality_tv);
        recording_time_tv = findViewById(R.id.recording_time_tv);
        record_capture_prompt_label = findViewById(R.id.record_capture_prompt_label);
        land_record_capture_prompt_label = findViewById(R.id.land_record_capture_prompt_label);
        open_device_tv = findViewById(R.id.open_device_tv);
        decoder_tv = findViewById(R.id.decoder_tv);
        load_video_img_icon = findViewById(R.id.load_video_img_icon);
        awaken_device_tv = findViewById(R.id.awaken_device_tv);
        loading_video_layout = findViewById(R.id.loading_video_layout);
        message_type_tv = findViewById(R.id.message_type_tv);
        message_info_tv = findViewById(R.id.message_info_tv);
        device_switch = findViewById(R.id.device_switch);
        // This id comes from the R class of package com.sight.trendmakers, not from this app's R.
        // Changing the import would resolve to a different id.
        recycler_view = findViewById(com.sight.trendmakers.R.id.recycler_view);
        sound_progress = findViewById(R.id.sound_progress);
        ptz_layout = findViewById(R.id.ptz_layout);
        weak_alarm_view = findViewById(R.id.weak_alarm_view);
        infrared_setting = findViewById(R.id.infrared_setting);
        light_setting = findViewById(R.id.light_setting);
        fish_zoom_layout = findViewById(R.id.fish_zoom_layout);

        // Each loadAnimation call returns a new Animation, so these fields do not share state with
        // animations loaded elsewhere.
        alpha_in = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        alpha_out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        slide_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        slide_bottom_out = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        slide_up_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        slide_up_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
        slide_up_alpha_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_in);
        slide_up_alpha_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_out);
        ir_cancel_btn = findViewById(R.id.ir_cancel_btn);

        setImmersionLayoutView();
        land_network_speed = findViewById(R.id.land_network_speed);
        // The battery, signal and network views are looked up inside their parent status view. The
        // same child ids (batteryView3, wifi_signal_iv and so on) occur in both the landscape and
        // the vertical status blocks, so a root-level findViewById could return the wrong copy.
        // land_device_status must be present, or the next line throws.
        land_device_status = findViewById(R.id.land_visual_doorbell_status);
        batteryView3 = land_device_status.findViewById(R.id.batteryView3);
        not_electricity = land_device_status.findViewById(R.id.not_electricity);
        wifi_signal_iv = land_device_status.findViewById(R.id.wifi_signal_iv);
        net_icon = land_device_status.findViewById(R.id.net_icon);
        network_type = land_device_status.findViewById(R.id.network_type);
        traffic_and_signals = land_device_status.findViewById(R.id.traffic_and_signals);
        vertical_land_network_speed = findViewById(R.id.vertical_land_network_speed);
        vertical_device_status = findViewById(R.id.vertical_device_status);
        // The cast requires the parent of vertical_device_status to be a RelativeLayout; any other
        // parent throws ClassCastException. The 5 dp top margin is converted to pixels for the
        // current screen, for example 15 px at density 3.0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vertical_device_status.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dp2px(this, 5.0f);
        // The params are set back so the new margin is applied through a fresh layout pass.
        vertical_device_status.setLayoutParams(layoutParams);
        vertical_batteryView3 = vertical_device_status.findViewById(R.id.batteryView3);
        vertical_not_electricity = vertical_device_status.findViewById(R.id.not_electricity);
        vertical_wifi_signal_iv = vertical_device_status.findViewById(R.id.wifi_signal_iv);
        vertical_net_icon = vertical_device_status.findViewById(R.id.net_icon);
        vertical_network_type = vertical_device_status.findViewById(R.id.network_type);
        vertical_traffic_and_signals = vertical_device_status.findViewById(R.id.traffic_and_signals);
        land_zoom_layout = findViewById(R.id.land_zoom_layout);
        land_small_zoom = findViewById(R.id.land_small_zoom);
        land_big_zoom = findViewById(R.id.land_big_zoom);
        position_3d_prompt_layout = findViewById(R.id.position_3d_prompt_layout);
        position_3d_prompt_black_layout = findViewById(R.id.position_3d_prompt_black_layout);
        change_inner_video_mode = findViewById(R.id.change_inner_video_mode);
        // The listener is attached right after the lookup. change_inner_video_mode must exist in
        // the layout, or this call throws.
        change_inner_video_mode.setOnCheckedChangeListener(this::onInnerVideoModeChecked);
        move_position_3D = findViewById(R.id.move_position_3D);
        move_position_3D.setOnCheckedChangeListener(this::onMovePosition3DChecked);
        navigation_3d = findViewById(R.id.navigation_3d);
        navigation_3d_view = findViewById(R.id.navigation_3d_view);
        // Tapping the dark overlay hides both prompt layers and stores true under
        // "position_3d_prompt". The key must match wherever the flag is read.
        position_3d_prompt_black_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position_3d_prompt_layout.setVisibility(View.GONE);
                position_3d_prompt_black_layout.setVisibility(View.GONE);
                PreferenceHelper.getInstance(LiveVideoActivity.this).put("position_3d_prompt", true);
            }
        });
        // This runs after both the landscape and the vertical status views are assigned, so it
        // sees them bound.
        refrenshDeviceStatus();
        // This listener is attached after refrenshDeviceStatus. Any checked-state change made to
        // navigation_3d during that call does not reach onNavigation3DChecked. Moving this line
        // above the call would change that.
        navigation_3d.setOnCheckedChangeListener(this::onNavigation3DChecked);
    }

}
