package com.torrelia.care.viewer.main;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerIoT;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.HubIoTBean;
import com.evlevio.smarthome.viewer.bean.config.LensBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.VRVirtualJoysticDirection;
import com.torrelia.care.view.LiveVideoBottomTabView;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DacListAdapter;
import com.torrelia.care.viewer.alibc.LedTimerManager;
import com.torrelia.care.viewer.alibc.OldLedTimerManager;
import com.torrelia.care.viewer.alibc.WhiteLightTimePeriodManager;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.care.viewer.main.videoFun.VideoFunctionFragment;
import com.torrelia.care.viewer.preset.PresetFragment;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.custommodule.model.PageFunctionModel;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;
import com.torrelia.framwork.dialog.InfraredModeSelectDialog;
import com.torrelia.framwork.dialog.MultiLightTimeSelectDialog;
import com.torrelia.framwork.manager.DeviceStrategyManager;
import com.torrelia.framwork.manager.LensManager;
import com.torrelia.framwork.utiles.LoadingDialog;
import com.torrelia.framwork.view.BatteryView;
import com.torrelia.framwork.view.MultiLightTimeView;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;
import com.torrelia.hubiotmodule.view.RockerView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import animation.AnimationInject;
import eventbus.EventBusSubscribe;
import injection.ActivityAnnotation;
import injection.InjectView;
import io.reactivex.disposables.Disposable;

/**
 * 视频播放主界面
 */
@EventBusSubscribe
@ActivityAnnotation
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, View.OnLongClickListener, ZJMediaRenderView.FirstVideoFrameShowCallback,
        ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener,
        IDeviceStatusListener {


    protected String deviceName;

    /**
     * Starts as portrait and is what the auto-hide and loading runnables check before choosing
     * landscape or portrait behaviour.
     */
    protected int orientationStatus = Configuration.ORIENTATION_PORTRAIT; //屏幕方向的变量

    private int PValue = -1;
    private int TValue = -1;

    boolean recording = false;

    protected int mDisplayWidth;
    protected int mDisplayHeight;


    /**
     * Updates the recording clock once per second on mHandler. It touches views, so it must run on
     * the main thread.
     */
    private static class RecordingTimeRunnable implements Runnable {
        private LiveVideoActivity activity;

        public RecordingTimeRunnable(LiveVideoActivity LiveVideoActivity) {
            activity = new WeakReference<>(LiveVideoActivity).get();
        }

        @Override
        public void run() {
            // Adds 1000 per tick to match the 1000 ms repost delay below, so currentSecond counts
            // elapsed milliseconds. For example, after three ticks it holds 3000.
            activity.currentSecond += 1000;
            String text = DateUtils.formatTime(activity.currentSecond);
            activity.recording_time_tv.setText(text);
            // Reposts only while not paused. Once isPause is true the chain stops, and recording
            // time stays frozen until this runnable is posted again.
            if (!activity.isPause) {
                activity.mHandler.postDelayed(this, 1000);
            }
            // The immersion view gets the same formatted text on every tick, including the last
            // tick before a pause.
            activity.immersionModeFragment.updateRecordingTime(text);
        }
    }

    private RecordingTimeRunnable mTimeRunnable;

    /**
     * Codes handled: 200 shows the capture prompt, 400 shows the save-failed toast, and 303 stores
     * the infrared auto flag. Any other code is ignored.
     */
    protected static class MainHandler extends Handler {

        private LiveVideoActivity activity;

        public MainHandler(LiveVideoActivity LiveVideoActivity) {
            activity = new WeakReference<>(LiveVideoActivity).get();
        }


        // 200: 抓图成功, 400: 抓图保存失败, 303: 红外自动状态
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    activity.showCapturePrompt();
                    // The immersion fragment may not exist yet, so the capture toast above is
                    // shown either way.
                    if (activity.immersionModeFragment != null) {
                        activity.immersionModeFragment.onCaptureSuccess();
                    }
                    break;
                case 400:
                    activity.showToast(R.string.warnning_save_photo_failed);
                    break;
                case 303:
                    // msg.obj must be a Boolean for code 303. Any other type throws
                    // ClassCastException, and a null obj throws when it is unboxed into the
                    // boolean field.
                    activity.irAuto = (Boolean) msg.obj;
                    break;
                default:
                    break;
            }
        }
    }

    MainHandler mHandler;

    private PresetInfo presetInfo;
    private boolean isClickPreset;


    protected String pairDeviceId;
    protected String mDeviceId;

    protected long enterTime;
    protected long startStreamTime;
    //加载耗时
    protected long loadingDuration;
    protected long downTime;
    protected String sharePath;
    @InjectView
    TextView camera_name;

    @InjectView
    RelativeLayout title_rl;

    @InjectView
    LinearLayout back_ll;

    @InjectView
    TextView open_device_tv;

    @InjectView
    View disable_view;

    @InjectView
    TextView awaken_device_tv;

    @InjectView
    ImageView last_image_iv;

    @InjectView
    LinearLayout connect_fail_view;

    @InjectView
    View control_content_layout;


    @InjectView
    public ZJMediaRenderView hmMediaRenderView;


    @InjectView
    ImageView message_type_iv;

    @InjectView
    TextView message_type_tv;

    @InjectView
    TextView message_info_tv;

    @InjectView
    View loading_video_layout;

    @InjectView
    ProgressBar loading_progressbar;

    @InjectView
    LinearLayout double_screen_back_ll;

    @InjectView
    TextView double_screen_camera_name;

    @InjectView
    RelativeLayout double_screen_title_rl;

    LiveVideoBottomTabView mic_imgBtn, play_back_btn, ptz_imgBtn, dac_imgBtn, dunction_imgBtn;


    @InjectView
    RelativeLayout dac_layout, video_bg_rl;

    @InjectView
    LinearLayout device_close_rl;

    @InjectView
    ConstraintLayout ptz_layout;


    @InjectView
    View bottom_view;

    @InjectView
    RecyclerView recycler_view;

    @InjectView
    RelativeLayout no_dac_view;

    @InjectView
    RockerView rocker_view;

    @InjectView
    SwitchCompat device_switch;

    @InjectView
    ImageButton capture_imgBtn, record_imgBtn;

    @InjectView
    TextView current_quality_tv;

    @InjectView
    TextView decoder_tv;


    @InjectView
    LinearLayout quality_btn_ll;

    @InjectView
    LinearLayout mic_layout;


    public ChangeVideoZoomView change_video_zoom;

    ConstraintLayout bottom_ll;

    @InjectView
    RelativeLayout relative_up;

    @InjectView
    RelativeLayout relative_down;

    TextView network_type;
    ImageView net_icon;
    ImageView wifi_signal_iv;

    TextView vertical_network_type;
    ImageView vertical_net_icon;
    ImageView vertical_wifi_signal_iv;

    LinearLayout traffic_and_signals;
    LinearLayout vertical_traffic_and_signals;

    @InjectView
    ImageButton direction_up_imgBtn;

    @InjectView
    ImageButton direction_down_imgBtn;

    @InjectView
    LinearLayout record_capture_prompt_layout;

    @InjectView
    LinearLayout record_capture_prompt_close;

    @InjectView
    LinearLayout record_capture_prompt_share;

    @InjectView
    LinearLayout record_capture_prompt_look;

    @InjectView
    TextView record_capture_prompt_label;

    @InjectView
    RelativeLayout recording_rl;

    @InjectView
    TextView recording_time_tv;


    @AnimationInject
    public Animation alpha_in;

    @AnimationInject
    public Animation alpha_out;

    @AnimationInject
    public Animation slide_up_in;

    @AnimationInject
    public Animation slide_up_out;

    @AnimationInject
    public Animation slide_bottom_in;
    @AnimationInject
    public Animation slide_bottom_out;

    @AnimationInject
    public Animation slide_up_alpha_in;
    @AnimationInject
    public Animation slide_up_alpha_out;


    @InjectView
    ConstraintLayout weak_alarm_view;

    @InjectView
    ImageButton weak_close_btn;

    @InjectView
    ImageButton fullScreen_imgBtn;

    public boolean exit;
    public boolean onStop;

    protected String weakDeviceId;
    public boolean apMode;
    public boolean oneStream;
    public boolean supportPtz;
    public boolean fishEyeCamera;
    public boolean supportIRLed;
    public boolean supportWhiteLamp;
    public boolean playAudio;
    public boolean supportRd;
    public boolean deviceOpenFlag;

    public boolean supportAttachPTZ;


    public boolean isShared;

    private PresetFragment presetFragment;

    private RelativeLayout.LayoutParams title_params;
    /**
     * 设备信息.
     */

    private CameraBean mCameraBean;

    private LensBean mLensBean;

    private List<LensBean> mLensList;

    private TextView land_network_speed;

    private TextView vertical_land_network_speed;

    private BatteryView batteryView3;
    private BatteryView vertical_batteryView3;

    private ImageView not_electricity;
    private ImageView vertical_not_electricity;
    private boolean isOldDevice;
    private PageFunctionModel pageFunctionModel;
    protected String groupId;
    double currVideoZoomScale;

    private ConstraintLayout vertical_device_status;
    @InjectView
    RelativeLayout land_control_img_rl, land_screen_rl, land_right_rocker_rl, land_left_rocker_rl;

    @InjectView
    Group fish_zoom_layout;

    private View land_zoom_layout;

    @InjectView
    ImageView control_down_pressed_iv, control_up_pressed_iv, control_left_pressed_iv, control_right_pressed_iv, land_control_img,
            land_left_control_down_pressed_iv, land_left_control_up_pressed_iv, land_left_control_left_pressed_iv, land_left_control_right_pressed_iv,
            land_right_control_down_pressed_iv, land_right_control_up_pressed_iv, land_right_control_left_pressed_iv, land_right_control_right_pressed_iv;

    @InjectView
    ImageButton light_imgBtn, infrared_imgBtn, sound_imgBtn;

    @InjectView
    View light_setting;

    @InjectView
    LinearLayout infrared_setting;

    @InjectView
    TextView land_camera_name;

    @InjectView
    RockerView land_left_rocker, land_right_rocker;

    @InjectView
    LinearLayout land_quality_btn_ll;

    @InjectView
    LinearLayout land_record_capture_prompt_layout, land_record_capture_prompt_close, land_record_capture_prompt_share, land_record_capture_prompt_look;

    @InjectView
    TextView land_record_capture_prompt_label, land_current_quality_tv;

    private TextView live_direction_recovery_view;

    private View double_screen_setting_rl, setting_rl;
    private View double_screen_live_video_setting_iv;
    private View live_video_setting_iv;

    private View ptz_ability_layout;
    private View position_3d_prompt_layout;
    private View position_3d_prompt_black_layout;
    private View navigation_3d_view;

    public boolean isLandRockerShowing;
    public boolean isLandZoomShowing;

    /**
     * IOT 设备实例
     **/
    private IZJViewerDevice viewerDevice;
    protected DeviceBean deviceInfo;
    private DeviceTypeEnum deviceType;
    private IZJViewerIoT izjViewerIoT;
    protected int cameraIndex;
    private String subDeviceID;
    private boolean isNvrSubDevice;


    /**
     * Sends a single virtual-joystick step in a fixed direction each time the Timer fires it.
     */
    static class JoystickTask extends TimerTask {

        private VRVirtualJoysticDirection direction;
        private LiveVideoActivity activity;

        public JoystickTask(VRVirtualJoysticDirection direction, LiveVideoActivity LiveVideoActivity) {
            this.direction = direction;
            activity = new WeakReference<>(LiveVideoActivity).get();
        }

        @Override
        public void run() {
            // Runs on the Timer's background thread, not the main thread, because TimerTask.run is
            // called by java.util.Timer. Each run sends one joystick step in the stored direction.
            activity.hmMediaRenderView.simulatorVirtualJoysticControl(direction);
        }
    }

    private JoystickTask vrPtzTimerTask;

    private ViewGroup rootLayout;
    private ViewGroup qualityBtnLlParent;
    private ViewGroup recordCapturePromptLayoutParent;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper());

    int ctrlPtzSpeed = 10;

    private VideoPlayMode videoPlayModeSelector;
    /**
     * Read once when the activity is constructed. Later changes to VideoPlayMode are not picked up
     * by this field.
     */
    int currentMode = VideoPlayMode.getCurrentMode();
    /**
     * Both scales start at 1.0, the unscaled size.
     */
    private float mCurrentZoomScale = 1.0f;
    float mStepZoomScale = 1.0f;
    private boolean isZoomScaling = false;
    private boolean mIsSupportScale = false;
    private boolean zoomDevice;

    private float quotient = 1.0f;


    private boolean isDuplex = false;
    private boolean isLowPower = false;

    /**
     * Created with the activity. Its single background thread runs every JoystickTask scheduled on
     * it.
     */
    private Timer timer = new Timer();

    boolean isMeasured = false;
    boolean gotoSetting = false;

    private LensManager mLensManager;
    private boolean hasMultipleCamera;
    TextView mLiveVideoLenText;
    private int channelId;
    private boolean isVideoPlay = false;
    private MultiLightTimeSelectDialog multiLightTimeSelectDialog;
    private InfraredModeSelectDialog infraredModeSelectDialog;
    /**
     * Starts as AUTO until another mode is chosen.
     */
    private IRModeEnum irMode = IRModeEnum.AUTO;

    private View preset_bit_favorites;
    private View added_preset_icon;
    private AppCompatTextView duplexing_device_intercomb_prompt;
    private AppCompatTextView electronic_zoom_icon;
    /**
     * Counts requests. It starts at zero for each new activity instance.
     */
    private int isRequestNum = 0;

    private boolean isGotoTimerLine = false;

    /**
     * Auto-hides the top and bottom bars, but only when they are visible in landscape. Portrait
     * layouts are left untouched.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (relative_up.getVisibility() == View.VISIBLE && orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {

                // The bars stay up only while both the landscape rocker and the landscape zoom are
                // showing. If just one of them is showing, the bars still hide.
                if (isLandRockerShowing && isLandZoomShowing) {
                    return;
                }
                // Each exit animation is started before the view is set to GONE so that the
                // slide-out is seen.
                relative_up.startAnimation(slide_up_out);
                relative_up.setVisibility(View.GONE);
                relative_down.startAnimation(slide_bottom_out);
                relative_down.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Public so other classes can read and set the duplex talk state directly.
     */
    public boolean isDuplexTalk = false;
    private LoadingDialog mLoadingDialog;
    private final Runnable dismissWaitRunnable = new Runnable() {
        @Override
        public void run() {
            // Cancels any pending auto-hide first, so the bars are not hidden right after loading
            // ends.
            mHandler.removeCallbacks(runnable);
            if (loading_progressbar.isShown()) {
                loading_progressbar.setVisibility(View.GONE);
            }

            // This is the only view here that is null-checked before use.
            if (null != loading_video_layout) {
                loading_video_layout.setVisibility(View.GONE);
            }

            awaken_device_tv.setVisibility(View.GONE);
            last_image_iv.setVisibility(View.GONE);
            disable_view.setVisibility(View.GONE);
            // The fade-out only runs in portrait. In landscape the view simply disappears.
            if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
                Animation alpha_out = AnimationUtils.loadAnimation(LiveVideoActivity.this, R.anim.alpha_out);
                disable_view.startAnimation(alpha_out);
            }
        }
    };
    /**
     * Controls whether RecordingTimeRunnable keeps reposting itself.
     */
    private boolean isPause = false;
    /**
     * Elapsed recording time in milliseconds, advanced by 1000 per tick of RecordingTimeRunnable.
     */
    private long currentSecond = 0;
    boolean isNetWorkRequest = false;
    int settingMultiLightNum = 0;
    private ArrayList<MultilightTimeDataBase> mCurrentMultiLightTime;
    private LedTimerManager ledTimerManager;
    private OldLedTimerManager oldLedTimerManager;
    private TextView mAdd_text;
    private MultiLightTimeView mNew_light_setting;
    private ImageView mAdded_icon;
    private List<HubIoTBean> dacInfoList = new ArrayList<>();
    private DacListAdapter recyclerAdapter;
    /**
     * Defaults to true.
     */
    public boolean showImage = true;
    /**
     * Defaults to true until a 303 message on mHandler overwrites it.
     */
    public boolean irAuto = true;
    private VideoFunctionFragment videoFunctionFragment;
    private DeviceStrategyManager mDeviceStrategyManager;
    private LiveVideoCfgUpdateListener liveVideoIDeviceCfgUpdateListener;

    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one.
     */
    private static boolean isPlayVideo;
    @InjectView
    View light_ir, light_auto, light_open_1, light_open_3, light_open_6, light_open_10, ir_auto, ir_close_10;

    @InjectView
    Button ir_cancel_btn;

    @InjectView
    ImageView light_ir_iv, light_auto_iv, light_open_1_iv, light_open_3_iv, light_open_6_iv, light_open_10_iv,
            ir_auto_iv, ir_close_10_iv;
    ImmersionModeFragment immersionModeFragment;

    private AppCompatImageView video_ic_buzzer_iv;
    private AppCompatTextView video_ic_buzzer_tv;
    private View video_ic_buzzer_layout;
    private View land_video_ic_buzzer_layout;
    private AppCompatTextView land_video_ic_buzzer_countdown;

    private CheckBox navigation_3d;
    private CheckBox move_position_3D;
    private CheckBox change_inner_video_mode;
    private ConstraintLayout mDeviceTrafficTips;
    private WhiteLightTimePeriodManager mWhiteLightTimePeriodMannage;

    private ProgressBar sound_progress;
    protected int lightInterval;

    protected int promptType;

    private boolean isDoubleScreenPlay;
    private boolean isHD;
    private ActivityResultLauncher<Intent> launcher;
    boolean recordResult;
    private View land_device_status;
    private View middle_control_layout;
    private View mHuman_region_title_rl;
    private AppCompatImageView load_video_img_icon;
    @InjectView
    ImageView mic_image, landscape_mic_image, landscape_record_video, landscape_sound_image;

    private Disposable getZoomValTimerDisposable;

    private View land_big_zoom;
    private View land_small_zoom;
    ChangeVideoZoomView.ChangeVideoZoomListener fishEyeZoomListener;
    ChangeVideoZoomView.ChangeVideoZoomListener physicalZoomListener;
    ChangeVideoZoomView.ChangeVideoZoomListener changCamZoomListener;

    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePrompt();
        }
    };

    /**
     * Static and shared across instances. A change made by one instance is seen by the next.
     */
    private static int time = 5;

    private boolean isTimer;

    private RelativeLayout.LayoutParams video_bg_params;

    private AwakeAbilityEnum awakeAbility;

    Runnable scaleResetRunnable;

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, so it is
     * done in the constructor. Results are delivered to handleLauncherResult.
     */
    public LiveVideoActivity() {
        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleLauncherResult);
        // The three zoom listeners hold this activity and are built once per instance. They are
        // not rebuilt on configuration changes within the same instance.
        fishEyeZoomListener = new LiveVideoFishEyeZoomListener(this);
        physicalZoomListener = new LiveVideoPhysicalZoomListener(this);
        changCamZoomListener = new LiveVideoChangeCamZoomListener(this);
        // Deferred as a Runnable so a zoom reset can be posted and later removed from a handler.
        scaleResetRunnable = () -> resetZoomScale();
    }

}
