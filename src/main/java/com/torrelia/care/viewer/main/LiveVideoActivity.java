package com.torrelia.care.viewer.main;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerIoT;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.EnergyInfoBean;
import com.evlevio.smarthome.viewer.bean.config.HubIoTBean;
import com.evlevio.smarthome.viewer.bean.config.I4GChargePackageBean;
import com.evlevio.smarthome.viewer.bean.config.InnerIoTInfo;
import com.evlevio.smarthome.viewer.bean.config.IoTHubInfo;
import com.evlevio.smarthome.viewer.bean.config.LensBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.bean.config.StreamBean;
import com.evlevio.smarthome.viewer.callback.I4GChargePackageCallback;
import com.evlevio.smarthome.viewer.callback.I4GPackageNoticeListener;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.evlevio.smarthome.viewer.constant.DeviceCfgItemEnum;
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;
import com.evlevio.smarthome.viewer.constant.EnergyModeEnum;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.evlevio.smarthome.viewer.constant.FunctionFailureEnum;
import com.evlevio.smarthome.viewer.constant.I4GNoticeType;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum;
import com.evlevio.smarthome.viewer.constant.VODTypeEnum;
import com.evlevio.smarthome.viewer.constant.VRMode;
import com.evlevio.smarthome.viewer.constant.VRVirtualJoysticDirection;
import com.evlevio.smarthome.viewer.constant.VoicePlayAbilityEnum;
import com.evlevio.smarthome.viewer.tools.DeviceAbilityTools;
import com.evlevio.smarthome.viewer.util.ZJUtil;
import com.torrelia.care.view.LiveVideoBottomTabView;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.ad.AdManager;
import com.torrelia.care.viewer.adapter.DacListAdapter;
import com.torrelia.care.viewer.alibc.LedTimerManager;
import com.torrelia.care.viewer.alibc.OldLedTimerManager;
import com.torrelia.care.viewer.alibc.WhiteLightTimePeriodManager;
import com.torrelia.care.viewer.databinding.LiveVideoBaseBinding;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.care.viewer.main.videoFun.VideoFunctionFragment;
import com.torrelia.care.viewer.message.MessageTypeAdapter;
import com.torrelia.care.viewer.preset.PresetFragment;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.setting.TimeSlotSettingActivity;
import com.torrelia.care.viewer.user.LocalAlbumActivity;
import com.torrelia.care.viewer.utils.ScreenNotchUtils;
import com.torrelia.care.viewer.cloud.OtherWebPageActivity;
import com.torrelia.carepro.resourcesmodule.DeviceScreenUtil;
import com.torrelia.carepro.resourcesmodule.ThreadPoolHolder;
import com.torrelia.carepro.tools.AppTools;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.custommodule.model.PageFunctionModel;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.bean.DeviceListInfoBean;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;
import com.torrelia.framwork.dialog.InfraredModeSelectDialog;
import com.torrelia.framwork.dialog.MultiLightTimeSelectDialog;
import com.torrelia.framwork.eventBus.bean.BusNotifyEvent;
import com.torrelia.framwork.manager.DeviceEventManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.DeviceStrategyManager;
import com.torrelia.framwork.manager.LastImageLoader;
import com.torrelia.framwork.manager.LensManager;
import com.torrelia.framwork.manager.PageStatistics;
import com.torrelia.framwork.manager.SessionManager;
import com.torrelia.framwork.timeLine.TimerLineActivity;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.ConnectUtils;
import com.torrelia.framwork.utiles.DisplayUtils;
import com.torrelia.framwork.utiles.ExpireDateUtils;
import com.torrelia.framwork.utiles.FileUtils;
import com.torrelia.framwork.utiles.FlowSizeFormatter;
import com.torrelia.framwork.utiles.KdToast;
import com.torrelia.framwork.utiles.LoadingDialog;
import com.torrelia.framwork.utiles.NavigationGuide;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScaleUtil;
import com.torrelia.framwork.utiles.StatusBarBuilder;
import com.torrelia.framwork.utiles.ToastUtils;
import com.torrelia.framwork.view.BatteryView;
import com.torrelia.framwork.view.MultiLightTimeView;
import com.evlevio.smarthome.viewer.internal.dataModel.PresetModel;
import com.torrelia.hubiotmodule.nvrDevice.NvrSubDeviceSettingActivity;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;
import com.torrelia.hubiotmodule.view.RockerView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import animinject.AnimationInject;
import app.constants.WebUrls;
import callback.DeviceOpCallback;
import callback.DeviceWakeUpCallback;
import callback.LightCallback;
import callback.MultiLightTimeSettingCallback;
import callback.PermissionCallback;
import callback.PresetCallback;
import callback.PresetPositionCallback;
import callback.ValueCallback;
import callbacks.PresetSaveCallback;
import devicestatus.DeviceStatusManager;
import eventbus.EventMessage;
import handler.LiveVideoHandler;
import inject.ActivityAnnotation;
import inject.ClickTrack;
import inject.InjectView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import playmode.OnPlayModeSelectListener;
import p4.PageModelProvider;
import w4.EventBusSubscribe;

/**
 * 视频播放主界面
 *
 * 视频直播页面
 *
 * Live video screen for one device. It handles clicks, touches and long presses, and receives SDK
 * callbacks for the first video frame, talk volume, video rate, failures, config updates and
 * device status. Fields marked for injection are also assigned by findViewById in initFindVeiws,
 * so either path leaves them bound.
 *
 * Live video screen for one device. It handles playback, the landscape joystick and zoom panels,
 * 3D navigation and positioning, battery display and sharing of recordings. It also listens to the
 * render view, the device configuration and the device status.
 *
 * Live view screen whose pan/tilt control comes from three rockers: one for portrait and a left
 * and right pair for landscape. Each rocker also lights its own four pressed-direction icons.
 *
 * Live view screen for one device. loadDeviceConfig must run before initView, because initView
 * reads viewerDevice, which is only assigned there.
 */
@EventBusSubscribe
@ActivityAnnotation
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, View.OnLongClickListener, ZJMediaRenderView.FirstVideoFrameShowCallback,
        ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener,
        IDeviceStatusListener {


    /**
     * Name shown in all three title views. initValue reads it from the "device_name" extra;
     * loadDeviceConfig falls back to the SDK's device name and then to a default string when it is
     * still empty. Event 1020 and a return from device settings replace it later, so every title
     * must be updated together when it changes.
     */
    protected String deviceName;

    /**
     * Starts as portrait and is what the auto-hide and loading runnables check before choosing
     * landscape or portrait behaviour.
     *
     * 设备状态，默认竖屏
     */
    protected int orientationStatus = Configuration.ORIENTATION_PORTRAIT; //屏幕方向的变量

    private int PValue = -1;
    private int TValue = -1;

    /**
     * 正在录像
     */
    boolean recording = false;

    /**
     * Display size in pixels, measured in onCreate before initDoubleVideoPlay so that initView and
     * setVideoHeight can size the video from it. With a 1080 px width the default video height
     * becomes 606 px (1080 × 0.562, truncated), and a fish-eye camera gets a square 1080 × 1080
     * area.
     */
    protected int mDisplayWidth;
    /**
     * Read only when initView sizes the landscape record prompt, whose width is three fifths of
     * this value.
     */
    protected int mDisplayHeight;


    /**
     * Advances the on-screen recording clock. Each run adds 1000 ms to currentSecond, formats it,
     * shows it in the portrait label and in the immersion fragment, and reposts itself one second
     * later. startRecordVideo posts it at once and stopRecordVideo removes it and zeroes
     * currentSecond, so after three runs the label shows the time for 3000 ms.
     */
    private static class RecordingTimeRunnable implements Runnable {
        private LiveVideoActivity activity;

        public RecordingTimeRunnable(LiveVideoActivity liveVideoActivity) {
            activity = new WeakReference<>(liveVideoActivity).get();
        }

        @Override
        public void run() {
            activity.currentSecond += 1000;
            String text = DateUtils.formatTime(activity.currentSecond);
            activity.recording_time_tv.setText(text);
            // The repost keeps the clock going; when isPause is true the chain ends after this
            // tick, although the immersion fragment below still receives the text.
            if (!activity.isPause) {
                activity.mHandler.postDelayed(this, 1000);
            }
            activity.immersionModeFragment.updateRecordingTime(text);
        }
    }

    /**
     * One instance per selectMode call, so the same object can be posted by startRecordVideo and
     * onConfigurationChanged and removed again by stopRecordVideo without leaving a second clock
     * running.
     */
    private RecordingTimeRunnable mTimeRunnable;

    /**
     * Handler created in selectMode on the main thread that turns result codes into UI.
     * captureImage sends 200 or 400, and queryIRLedAuto hands this handler to DeviceManager, with
     * code 303 carrying a Boolean for irAuto. It is also the queue for most delayed runnables of
     * the activity, so removeCallbacksAndMessages(null) on it cancels all of them at once.
     */
    protected static class MainHandler extends Handler {

        private LiveVideoActivity activity;

        public MainHandler(LiveVideoActivity liveVideoActivity) {
            activity = new WeakReference<>(liveVideoActivity).get();
        }


        // 200: 抓图成功, 400: 抓图保存失败, 303: 红外自动状态
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // A capture success shows the saved-image prompt in the current orientation
                    // and then lets the immersion fragment react as well, when it exists.
                    activity.showCapturePrompt();
                    if (activity.immersionModeFragment != null) {
                        activity.immersionModeFragment.onCaptureSuccess();
                    }
                    break;
                case 400:
                    activity.showToast(R.string.warnning_save_photo_failed);
                    break;
                case 303:
                    // msg.obj must be a non-null Boolean.
                    activity.irAuto = (Boolean) msg.obj;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaced on every selectMode call, so new runnables go to the newest instance;
     * removeCallbacks only cancels what was posted to the instance it is called on.
     */
    MainHandler mHandler;

    /**
     * Preset and 3D abilities read in initValue; onPosition3DCheckedChanged shows the first-use 3D
     * prompt only when this reports 3D position ability.
     */
    private PresetInfo presetInfo;
    /**
     * True after the preset icon is tapped and false after the PTZ, mic or DAC tab is tapped. In
     * human-region mode it decides whether the middle control layout stays visible on
     * double-screen devices.
     */
    private boolean isClickPreset;


    /**
     * Read by the weak-alarm banner click: when it is not empty its id is opened instead of
     * weakDeviceId, and it also takes part in the test that decides whether another device's video
     * opens at all.
     */
    protected String pairDeviceId;
    /**
     * 设备的wId
     *
     * Device id used by initFindVeiws to ask the SDK whether this is an old device. It must be set
     * before that method runs.
     */
    protected String mDeviceId;

    /**
     * Moment the first frame was shown; onLiveVideoEvent reports its hour of day as the start of
     * viewing.
     */
    protected long enterTime;
    /**
     * Set by startVideo just before the stream request; onFirstVideoFrameShow subtracts it from
     * the current time to get loadingDuration, which the exit statistics bucket into load-time
     * ranges.
     */
    protected long startStreamTime;
    //加载耗时
    protected long loadingDuration;
    /**
     * Time talk started in startTalk; stopTalk compares against it and warns when the press lasted
     * under 500 ms.
     */
    protected long downTime;
    /**
     * Path of the last saved picture or recording. captureImage and startRecordVideo both set it
     * and the share buttons read it, so a share always refers to whichever of the two happened
     * last.
     */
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


    /**
     * Replaced by a new instance on every selectMode call and placed either into video_bg_rl or
     * into the immersion fragment. Any reference taken from an earlier instance points at a view
     * that is no longer shown, so code must always read this field afresh.
     */
    @InjectView
    public ZJMediaRenderView hmMediaRenderView; // 播放视图


    @InjectView
    ImageView message_type_iv;

    @InjectView
    TextView message_type_tv;

    @InjectView
    TextView message_info_tv;

    @InjectView
    View loading_video_layout;

    //==== @InjectView generated widgets ====
    @InjectView
    ProgressBar loading_progressbar;

    @InjectView
    LinearLayout double_screen_back_ll;

    @InjectView
    TextView double_screen_camera_name;

    @InjectView
    RelativeLayout double_screen_title_rl;

    /**
     * Bottom tab buttons; each tab click sets its own selected status and clears the others, so
     * the bar highlights one panel at a time.
     */
    LiveVideoBottomTabView mic_imgBtn, play_back_btn;
    /**
     * 云台
     */
    LiveVideoBottomTabView ptz_imgBtn;
    LiveVideoBottomTabView dac_imgBtn;
    LiveVideoBottomTabView dunction_imgBtn;


    @InjectView
    RelativeLayout dac_layout, video_bg_rl;

    @InjectView
    LinearLayout device_close_rl;

    //<editor-fold desc="正常坚屏UI">
    @InjectView
    ConstraintLayout ptz_layout;//方向键盘


    @InjectView
    View bottom_view;

    @InjectView
    RecyclerView recycler_view;
    //========================================

    @InjectView
    RelativeLayout no_dac_view;

    @InjectView
    RockerView rocker_view; // 方向键

    /**
     * Open switch on the device-closed panel; refreshDeviceCloseView wires it only for devices
     * that are not shared and hides it for shared ones.
     */
    @InjectView
    SwitchCompat device_switch;

    /**
     * 抓拍
     */
    @InjectView
    ImageButton capture_imgBtn;
    /**
     * 录制
     */
    @InjectView
    ImageButton record_imgBtn;

    @InjectView
    TextView current_quality_tv;

    @InjectView
    TextView decoder_tv;


    /**
     * Quality toggle shown in portrait. setImmersionLayoutView and switchPlayMode move this view
     * between recordCapturePromptLayoutParent and the immersion fragment, so its parent changes
     * with the play mode and must be removed before it is added elsewhere.
     */
    @InjectView
    LinearLayout quality_btn_ll;

    @InjectView
    LinearLayout mic_layout;


    /**
     * Zoom slider and buttons view, found in initMonitorTimePeriodEvent; initLensView chooses its
     * listener and many handlers call setZoom on it, so it has to be bound before presets,
     * first-frame handling or config updates run.
     */
    public ChangeVideoZoomView change_video_zoom;

    /**
     * Bottom tab bar; hidden in landscape and for test accounts, and shown again by
     * setOrientationPortrait.
     */
    ConstraintLayout bottom_ll;

    @InjectView
    RelativeLayout relative_up;

    @InjectView
    RelativeLayout relative_down;

    /**
     * Network indicators inside the landscape status bar; getDeviceNetworkStatus hides these and
     * their portrait twins before asking the SDK for the current network.
     */
    TextView network_type;
    ImageView net_icon;
    ImageView wifi_signal_iv;

    /**
     * Portrait copies of the network indicators, looked up inside vertical_device_status because
     * both status bars reuse the same child ids.
     */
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


    /**
     * Loaded again in initFindVeiws with AnimationUtils, so every rebinding of the screen gets
     * fresh Animation objects for the bars and prompts.
     */
    @AnimationInject
    public Animation alpha_in;// 渐渐显示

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

    /**
     * Set by exit before release runs; startVideo returns at once when it is true, and
     * appBackgroudFinish skips a second exit.
     */
    public boolean exit;
    /**
     * True once the stream was stopped by onStop or by opening another device from the weak alarm.
     * startVideo clears it, and onStart uses it to reload video and lights after the user comes
     * back.
     */
    public boolean onStop;

    /**
     * Device id of the most recent weak notice, read when the alarm banner is tapped.
     */
    protected String weakDeviceId;
    /**
     * 协同AP工作中
     */
    public boolean apMode;
    /**
     * Set by getStreamIndex when the camera reports a single stream; portrait and landscape then
     * keep the quality buttons hidden.
     */
    public boolean oneStream;
    /**
     * Capability flags filled by loadDeviceConfig from the camera info and the IoT info;
     * initDeviceView and initIrLed choose tabs and buttons from them, so they must be set before
     * initView.
     */
    public boolean supportPtz;
    /**
     * 鱼眼标识
     */
    public boolean fishEyeCamera;
    public boolean supportIRLed;
    public boolean supportWhiteLamp;
    /**
     * Whether live audio is heard. soundOfforOn flips it, and onFirstVideoFrameShow, onStart and
     * touchUp apply it to the render view and to both sound icons.
     */
    public boolean playAudio;
    public boolean supportRd;
    /**
     * Camera open flag copied from the SDK by refreshDeviceCloseView. lowPowerStartVideo starts
     * the stream only when it is true, and setCameraOpenSuccess sets it after the camera has been
     * opened from the closed panel.
     */
    public boolean deviceOpenFlag;

    public boolean supportAttachPTZ;


    /**
     * Shared devices hide the DAC tab and the open switch on the closed panel.
     */
    public boolean isShared;

    /**
     * Created on first use by showPresetFragment. onNewIntent destroys it and sets it to null so
     * the next device gets a new fragment with its own device id.
     */
    private PresetFragment presetFragment;

    private RelativeLayout.LayoutParams title_params;
    /**
     * 设备信息.
     */

    private CameraBean mCameraBean;

    private LensBean mLensBean;

    /**
     * Lens list of the camera. initLensView sorts it in place by focal length, and getScaleType
     * loads it when it is still null before counting lenses.
     */
    private List<LensBean> mLensList;

    private TextView land_network_speed;

    private TextView vertical_land_network_speed;

    private BatteryView batteryView3;
    private BatteryView vertical_batteryView3;

    private ImageView not_electricity;
    private ImageView vertical_not_electricity;
    /**
     * Chooses which light manager loadDeviceConfig builds: OldLedTimerManager when true,
     * LedTimerManager otherwise, and only that one is non-null. It also selects the old-style
     * light panel in setSelectIrMode and the interval source in getLightInterval.
     */
    private boolean isOldDevice;
    /**
     * Page switches from PageModelProvider, set in selectMode before initView; initDeviceView,
     * initIrLed and initView read its live-video part for the light buttons and the IoT list.
     */
    private PageFunctionModel pageFunctionModel;
    protected String groupId;
    /**
     * Lens zoom behind the "x" text. initValue starts it at the camera's current zoom, or at 1.0
     * when zoom is unsupported or reported as 0; changeZoomForSpecified steps it by 0.1 and the
     * device zoom callback overwrites it with reported values.
     */
    double currVideoZoomScale;

    /**
     * Portrait status bar; initFindVeiws gives it a 5 dp top margin and onConfigurationChanged
     * hides it in landscape.
     */
    private ConstraintLayout vertical_device_status;
    /**
     * Landscape panels: the control button that opens the rockers, the landscape overlay, and the
     * left and right rocker containers.
     */
    @InjectView
    RelativeLayout land_control_img_rl, land_screen_rl, land_right_rocker_rl, land_left_rocker_rl;

    @InjectView
    Group fish_zoom_layout;

    /**
     * 电子变倍布局（比例尺view）
     **/
    private View land_zoom_layout;

    /**
     * Pressed-direction highlights; each rocker callback shows only the icon for the current
     * direction and hides all four on centre or stop.
     */
    @InjectView
    ImageView control_down_pressed_iv, control_up_pressed_iv, control_left_pressed_iv, control_right_pressed_iv, land_control_img,
            land_left_control_down_pressed_iv, land_left_control_up_pressed_iv, land_left_control_left_pressed_iv, land_left_control_right_pressed_iv,
            land_right_control_down_pressed_iv, land_right_control_up_pressed_iv, land_right_control_left_pressed_iv, land_right_control_right_pressed_iv;

    @InjectView
    ImageButton light_imgBtn, infrared_imgBtn;
    /**
     * 静音
     */
    @InjectView
    ImageButton sound_imgBtn;

    @InjectView
    View light_setting;

    @InjectView
    LinearLayout infrared_setting;

    @InjectView
    TextView land_camera_name;

    /**
     * Landscape rockers. Both drive the device PTZ at speed 10, and a single tap on the video
     * chooses which one is visible.
     */
    @InjectView
    RockerView land_left_rocker, land_right_rocker;

    @InjectView
    LinearLayout land_quality_btn_ll;

    @InjectView
    LinearLayout land_record_capture_prompt_layout, land_record_capture_prompt_close, land_record_capture_prompt_share, land_record_capture_prompt_look;

    @InjectView
    TextView land_record_capture_prompt_label, land_current_quality_tv;

    /**
     * Direction recovery button. It shows next to the preset icon while the device is not marked
     * recovered, and its click asks the preset fragment to recover the direction.
     */
    private TextView live_direction_recovery_view;

    /**
     * Settings entries in the two title layouts; both open gotoSetting.
     */
    private View double_screen_setting_rl, setting_rl;
    private View double_screen_live_video_setting_iv;
    private View live_video_setting_iv;

    /**
     * PTZ abilities row, shown with the PTZ tab and hidden by the mic, DAC and function tabs.
     */
    private View ptz_ability_layout;
    /**
     * First-use prompt for 3D positioning; closing its background stores "position_3d_prompt", so
     * it is not shown again.
     */
    private View position_3d_prompt_layout;
    private View position_3d_prompt_black_layout;
    private View navigation_3d_view;

    //是否横屏左侧弹起视图正在显示
    public boolean isLandRockerShowing;
    /**
     * Mirrors move_position_3D's checked state. While it and isLandRockerShowing are both true the
     * bar auto-hide does nothing, and while either is true a tap on the video does not toggle the
     * bars.
     */
    public boolean isLandZoomShowing;

    /**
     * IOT 设备实例
     **/
    private IZJViewerDevice viewerDevice;
    /**
     * Device information read in initValue and again in loadDeviceConfig; battery, 4G and
     * camera-open checks read it.
     */
    protected DeviceBean deviceInfo;
    /**
     * Device type; picture doorbells keep the mic area, hide the full-screen button and use a 0.75
     * video ratio.
     */
    private DeviceTypeEnum deviceType;
    /**
     * IoT instance of the device, used for the hub state and the DAC list.
     */
    private IZJViewerIoT izjViewerIoT;
    protected int cameraIndex;
    /**
     * Sub-device id from the Intent, passed on to the NVR sub-device settings.
     */
    private String subDeviceID;
    /**
     * Makes gotoSetting open NvrSubDeviceSettingActivity instead of DeviceSettingActivity.
     */
    private boolean isNvrSubDevice;


    /**
     * Sends a single virtual-joystick step in a fixed direction each time the Timer fires it.
     * Static, so the task holds no implicit reference to the activity.
     */
    static class JoystickTask extends TimerTask {

        /**
         * Direction sent on every tick of this task.
         */
        private VRVirtualJoysticDirection direction;
        private LiveVideoActivity activity;

        public JoystickTask(VRVirtualJoysticDirection direction, LiveVideoActivity liveVideoActivity) {
            this.direction = direction;
            activity = new WeakReference<>(liveVideoActivity).get();
        }

        @Override
        public void run() {
            // Runs on the Timer's worker thread every 33 ms while the task is scheduled, not on
            // the main thread.
            activity.hmMediaRenderView.simulatorVirtualJoysticControl(direction);
        }
    }

    /**
     * The one joystick task that may be scheduled; VirtualJoysticControlStart cancels it before
     * scheduling a new one, so two directions never repeat at the same time.
     */
    private JoystickTask vrPtzTimerTask;

    /**
     * Root layout; switchPlayMode re-adds the light schedule view here when the play mode changes.
     */
    private ViewGroup rootLayout;
    private ViewGroup qualityBtnLlParent;
    /**
     * Container the quality button is removed from and added back to whenever the play mode
     * changes.
     */
    private ViewGroup recordCapturePromptLayoutParent;

    /**
     * Separate main-looper handler used only for the title auto-hide; clearing it with
     * removeCallbacksAndMessages(null) leaves mHandler's runnables untouched.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper());

    /**
     * Speed for the portrait rocker's device PTZ; the landscape rockers pass 10 directly.
     */
    int ctrlPtzSpeed = 10;//云台控制速度

    /**
     * Play-mode picker, built on the first mode-button click and reused afterwards, with its
     * listener replaced on each click.
     */
    private VideoPlayMode videoPlayModeSelector;
    /**
     * Play mode for the video area. setVideoHeight uses the rectify layout only while this equals
     * the default mode.
     *
     * Read once when the activity is constructed. Later changes to VideoPlayMode are not picked up
     * by this field.
     *
     * 保存当前直播视频播放模式
     *
     * Compared with VideoPlayMode.getRectifyMode() on each rectify-path move, so it must be kept
     * current when the play mode changes.
     *
     * Starts in single-screen mode. The mode-select listener compares against this value to ignore
     * reselecting the current mode.
     */
    int currentMode = VideoPlayMode.getDefaultMode();
    /**
     * Both scales start at 1.0, the unscaled size.
     *
     * Current picture zoom, held between 1 and 10 by the step listeners.
     */
    private float mCurrentZoomScale = 1.0f;
    /**
     * Amount left in the current picture-zoom run. A release on a zoom button sets it to 1.0 and
     * each 100 ms step subtracts 0.05, so a run has about 20 steps and moves mCurrentZoomScale by
     * about 1.0.
     */
    float mStepZoomScale = 1.0f;
    /**
     * True while a setZoomScale chain runs; the zoom buttons ignore releases until the chain ends
     * and clears it.
     */
    private boolean isZoomScaling = false;
    /**
     * Set by initLensView for zoom type 1; clickPtzBtn shows the landscape zoom layout only when
     * it is true.
     */
    private boolean mIsSupportScale = false;
    //</editor-fold>
    private boolean zoomDevice;

    private float quotient = 1.0f;


    /**
     * Full-duplex talk ability from DeviceAbilityTools. Duplex devices toggle talk with a tap on
     * the mic; other devices talk only while the mic is held.
     */
    private boolean isDuplex = false;
    /**
     * While true, onDeviceStatusChange ignores all events. onCreate sets it; the wake-up callback,
     * the play timeout and the local-wake branch clear it; and a status change that restarts
     * loading sets it again.
     */
    private boolean isLowPower = false;

    /**
     * Single timer thread shared by all joystick tasks; onDestroy cancels it together with any
     * running task.
     */
    private Timer timer = new Timer();

    boolean isMeasured = false;
    /**
     * 系统设置界面
     */
    //是否前往了设置界面
    boolean gotoSetting = false;

    /**
     * Lens manager used by releaseInBackground to set the device back to lens 0 when the screen
     * closes.
     */
    private LensManager mLensManager;
    /**
     * 双镜头
     */
    private boolean hasMultipleCamera;
    /**
     * Shows the lens zoom as the formatted scale followed by "x"; initLensView, the device zoom
     * callback and the zoom listeners keep it in step with currVideoZoomScale.
     */
    TextView mLiveVideoLenText;
    /**
     * Sub-device channel from the Intent, -1 when absent, passed to the NVR settings.
     */
    private int channelId;
    /**
     * Becomes true at the first frame. Before that a play timeout shows the connect-failure view;
     * releaseInBackground saves a last image only after it.
     */
    private boolean isVideoPlay = false;
    private MultiLightTimeSelectDialog multiLightTimeSelectDialog;
    private InfraredModeSelectDialog infraredModeSelectDialog;
    /**
     * Infrared mode shown by the IR button; starts as AUTO and follows the camera info, the IR
     * dialog and config updates.
     */
    private IRModeEnum irMode = IRModeEnum.AUTO;

    private View preset_bit_favorites;
    /**
     * 竖屏预置点图标
     **/
    private View added_preset_icon;
    private AppCompatTextView duplexing_device_intercomb_prompt;
    private AppCompatTextView electronic_zoom_icon;
    /**
     * Number of schedule checkbox requests sent in the current batch; updateMultiLightStatu
     * compares it with settingMultiLightNum to know when the batch has finished.
     */
    private int multiLightRequestNum = 0;

    /**
     * Set when playback is opened, so the next onStart skips initIrLed once and then clears the
     * flag.
     */
    private boolean isGotoTimerLine = false;

    /**
     * Hides the landscape top and bottom bars. It is posted 5000 ms after the bars show or a
     * control is used, and does nothing in portrait or when the top bar is already hidden.
     */
    Runnable hideBarsRunnable = new Runnable() {
        @Override
        public void run() {
            if (relative_up.getVisibility() == View.VISIBLE && orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {

                // With both landscape panels open the bars are left as they are.
                if (isLandRockerShowing && isLandZoomShowing) {
                    return;
                }
                relative_up.startAnimation(slide_up_out);
                relative_up.setVisibility(View.GONE);
                relative_down.startAnimation(slide_bottom_out);
                relative_down.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Flipped by duplexDeviceTalk; while it is true, onResume does not stop talk even when the
     * level bar is visible.
     */
    public boolean isDuplexTalk = false; // 是否讲话
    /**
     * Loading dialog created in selectMode; capture, preset and schedule paths close it when they
     * end.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Clears the loading state: spinner, loading layout, wake text, last image and the
     * touch-blocking overlay. It is posted at the first frame (500 ms later on double-screen
     * devices), on a play timeout and when opening the camera fails.
     */
    private final Runnable dismissWaitRunnable = new Runnable() {
        @Override
        public void run() {
            // The pending bar auto-hide is cancelled too, so the bars are not hidden just as the
            // picture appears.
            mHandler.removeCallbacks(hideBarsRunnable);
            if (loading_progressbar.isShown()) {
                loading_progressbar.setVisibility(View.GONE);
            }

            if (null != loading_video_layout) {
                loading_video_layout.setVisibility(View.GONE);
            }

            awaken_device_tv.setVisibility(View.GONE);
            last_image_iv.setVisibility(View.GONE);
            disable_view.setVisibility(View.GONE);
            if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
                Animation alpha_out = AnimationUtils.loadAnimation(LiveVideoActivity.this, R.anim.alpha_out);
                disable_view.startAnimation(alpha_out);
            }
        }
    };
    /**
     * Checked by RecordingTimeRunnable before it reposts itself.
     */
    private boolean isPause = false;
    /**
     * Elapsed recording time in milliseconds, raised by 1000 each tick and reset to 0 by
     * stopRecordVideo.
     */
    private long currentSecond = 0;
    /**
     * Cleared when a schedule batch completes in updateMultiLightStatu.
     */
    boolean isNetWorkRequest = false;
    /**
     * Successful schedule updates in the current batch; reset to 0 when the batch ends or any
     * request fails.
     */
    int settingMultiLightNum = 0;
    /**
     * Schedule periods from the white-light manager, filled by setSelectIrMode; getCurrentTimeSlot
     * searches it, so the panel must have been opened first.
     */
    private ArrayList<MultilightTimeDataBase> mCurrentMultiLightTime;
    private LedTimerManager ledTimerManager;
    private OldLedTimerManager oldLedTimerManager;
    private TextView mAdd_text;
    private MultiLightTimeView mNew_light_setting;
    private ImageView mAdded_icon;
    /**
     * The same list object is given to DacListAdapter, so refreshDACRecyclerView changes the
     * adapter's data in place instead of building a new list.
     */
    private List<HubIoTBean> dacInfoList = new ArrayList<>();
    private DacListAdapter recyclerAdapter;
    /**
     * Lets showWaitDlg show the last image only the first time it runs.
     */
    public boolean showImage = true;
    /**
     * IR auto state: set by MainHandler code 303, false after a manual IR mode and true after
     * closeIRLed10 succeeds.
     */
    public boolean irAuto = true;
    private VideoFunctionFragment videoFunctionFragment;
    /**
     * Mic support rules, built in loadDeviceConfig and again in initDeviceView.
     */
    private DeviceStrategyManager mDeviceStrategyManager;
    private DeviceConfigListener liveVideoIDeviceCfgUpdateListener;
    /**
     * 4G package listener; initView unregisters the old one before registering a new one and
     * onDestroy unregisters it.
     */
    private I4GPackageNoticeListener m4GPackageNoticeListener;

    /**
     * Static, so shared by every instance of this screen. initDoubleVideoPlay sets it from the
     * mode, selectPlayModel sets it for non-immersion modes and passes it with deviceOpenFlag to
     * the immersion player.
     */
    private static boolean isPlayVideo;
    @InjectView
    View light_ir, light_auto, light_open_1, light_open_3, light_open_6, light_open_10, ir_auto, ir_close_10;

    @InjectView
    Button ir_cancel_btn;

    @InjectView
    ImageView light_ir_iv, light_auto_iv, light_open_1_iv, light_open_3_iv, light_open_6_iv, light_open_10_iv,
            ir_auto_iv, ir_close_10_iv;
    /**
     * Found by id in initDoubleVideoPlay, which must run before selectMode because
     * loadDeviceConfig and selectPlayModel both call it.
     */
    ImmersionModeFragment immersionModeFragment;

    private AppCompatImageView video_ic_buzzer_iv;
    private AppCompatTextView video_ic_buzzer_tv;
    private View video_ic_buzzer_layout;
    private View land_video_ic_buzzer_layout;
    private AppCompatTextView land_video_ic_buzzer_countdown;

    /**
     * 3D toggles for navigation, move-to-position and the inner video; refreshLandCameraUIStatus
     * shows and enables them for each camera.
     */
    private CheckBox navigation_3d;
    private CheckBox move_position_3D;
    private CheckBox change_inner_video_mode;
    private ConstraintLayout mDeviceTrafficTips;
    /**
     * White-light schedule manager for this device, fetched in selectMode.
     */
    private WhiteLightTimePeriodManager mWhiteLightTimePeriodMannage;

    /**
     * Talk level bar; onProgressChange hides it for -2 and shows the level for other non-zero
     * values.
     */
    private ProgressBar sound_progress;
    /**
     * Light mode code. The open buttons set 100, 101, 102 and 103 for 1, 3, 6 and 10; auto sets
     * 104, IR 105 and the schedule path 108. selectLightImgButIcon and the old-style panel choose
     * icons from it.
     */
    protected int lightInterval;

    // 显示提示情况
    protected int promptType;

    /**
     * Double-screen device flag from VideoPlayMode, re-read in initValue; it adds the play-mode
     * buttons and changes titles, timers and zoom resets.
     */
    private boolean isDoubleScreenPlay;
    /**
     * True while the sub stream (VGA) plays; the quality button flips it and startVideo sets it
     * from the chosen stream index.
     */
    private boolean isSubStream;
    /**
     * Registered in the constructor because the Activity Result API requires registration before
     * the activity is started; gotoSetting launches device settings through it and
     * handleLauncherResult handles the return.
     */
    private ActivityResultLauncher<Intent> launcher;
    boolean recordResult;
    private View land_device_status;
    /**
     * Middle control area; every click except the play-mode buttons makes it visible again.
     */
    private View middle_control_layout;
    /**
     * 竖屏人体追踪图标
     **/
    private View mHuman_region_title_rl;
    private AppCompatImageView load_video_img_icon;
    @InjectView
    ImageView mic_image, landscape_mic_image;//横屏时对讲界面
    /**
     * 横屏录制
     */
    @InjectView
    ImageView landscape_record_video;
    /**
     * 横屏静音
     */
    @InjectView
    ImageView landscape_sound_image;

    /**
     * Pending 100 ms timer of a held lens-zoom button; each step replaces it with the next one.
     */
    private Disposable getZoomValTimerDisposable;

    /**
     * Landscape zoom buttons; initView gives them the zoom-out and zoom-in touch listeners.
     */
    private View land_big_zoom;
    private View land_small_zoom;
    /**
     * Built once in the constructor; initLensView attaches the fish-eye listener to rectify
     * cameras and the camera-change listener to zoom type 1.
     */
    ChangeVideoZoomView.ChangeVideoZoomListener fishEyeZoomListener;
    ChangeVideoZoomView.ChangeVideoZoomListener physicalZoomListener;
    ChangeVideoZoomView.ChangeVideoZoomListener changCamZoomListener;

    /**
     * Hides the record or capture prompt. It is posted with a delay elsewhere and cancelled when
     * the prompt is closed by hand.
     *
     * A single shared instance, so removeCallbacks can cancel a hide that is still pending.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePrompt();
        }
    };

    /**
     * Static countdown for the 4G traffic tip. Value 5 means not yet started, and
     * onWindowFocusChanged shows the tip only then; selectMode resets it to 5, while onDestroy and
     * a package with a negative total set it to 0.
     */
    private static int trafficTipsCountdown = 5;

    /**
     * Whether the white light uses timed schedules, computed in initFindVeiws; it routes the auto,
     * IR and custom buttons to the schedule panel instead of sending the mode at once.
     */
    private boolean isTimer;

    /**
     * Layout params of video_bg_rl captured in initView. setVideoHeight and the other layout
     * methods change only this object; the size takes effect when video_bg_rl.setLayoutParams is
     * called with it.
     */
    private RelativeLayout.LayoutParams video_bg_params;

    /**
     * Wake-up ability, read in initLoadingVideoUI; LOCAL_AWAKE also makes onFirstVideoFrameShow
     * re-enable the quality button.
     */
    private AwakeAbilityEnum awakeAbility;

    Runnable scaleResetRunnable;

    /**
     * Runs before onCreate, so the result launcher is registered in time and the three zoom
     * listeners exist before initLensView picks one of them.
     */
    public LiveVideoActivity() {
        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleLauncherResult);
        fishEyeZoomListener = new LiveVideoFishEyeZoomListener(this);
        physicalZoomListener = new LiveVideoPhysicalZoomListener(this);
        changCamZoomListener = new LiveVideoChangeCamZoomListener(this);
        scaleResetRunnable = () -> resetZoomScale();
    }

    //<editor-fold desc="ptz 控制">
    // 开启定时器
    private void VirtualJoysticControlStart(VRVirtualJoysticDirection direction) {

        // Cancelling first keeps only one direction repeating at a time.
        if (vrPtzTimerTask != null)
            vrPtzTimerTask.cancel();
        vrPtzTimerTask = new JoystickTask(direction, this);
        // First step at once, then every 33 ms (about 30 a second) until VirtualJoysticControlStop
        // cancels the task.
        timer.schedule(vrPtzTimerTask, 0L, 33L);

    }

    // 关闭定时器
    private void VirtualJoysticControlStop() {

        // Cancelling stops later runs; the Timer thread itself stays for the next start.
        if (vrPtzTimerTask != null)
            vrPtzTimerTask.cancel();

    }

    //</editor-fold>

    private void addPresetPosition(Bitmap bitmap) {
        PresetModel mPresetModel = new PresetModel();
        mPresetModel.setFocalLength(String.valueOf(0.0f));
        mPresetModel.setDeviceID(mDeviceId);
        if (presetFragment != null) {
            // Saving goes through the preset fragment with focal length "0.0" and the AP-mode
            // flag; on success the returned model is added to the list and on error a toast shows.
            // Nothing happens when the fragment has not been created.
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

    /**
     * Steps the lens zoom by 0.1: zoomFlag 1 zooms in, any other value zooms out. The result is
     * clamped to [1.0, netZoom]; 2.95 + 0.1 with a maximum of 3 gives 3, and 1.0 − 0.1 gives 1.0.
     * The new value is sent to the lens with mode 1 and the same flag, then shown as text.
     */
    private void changeZoomForSpecified(int zoomFlag, int netZoom) {
        if (zoomFlag == 1) {
            currVideoZoomScale += 0.1;
        } else {
            currVideoZoomScale -= 0.1;
        }
        if (currVideoZoomScale >= netZoom) {
            currVideoZoomScale = netZoom;
        } else if (currVideoZoomScale <= 1.0) {
            currVideoZoomScale = 1.0;
        }

        hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(), mCameraBean.getCamid(), mCameraBean.getZoomLensId(), 1, zoomFlag, currVideoZoomScale);

        String value = ScaleUtil.getInstance().formatZoomScale(currVideoZoomScale);
        if (mLiveVideoLenText != null)
            mLiveVideoLenText.setText(value.concat("x"));
    }

    // The function panel hands on what it does not handle itself: cruise toggles electronic cruise.
    private void onFunctionSelected(int function) {
        // Only code 3 is handled here; it toggles electronic cruise.
        if (function == 3) {
            checkElectronicCruise();
        }
    }

    // 切换电子巡航的开关状态
    private void checkElectronicCruise() {
        // Works only for rectify cameras with a device id. The cruise state is stored per device
        // under the id plus "ElectronicCruise", so device "A1" uses the key "A1ElectronicCruise".
        if (mCameraBean != null && mCameraBean.supportRectifyAbility() && !TextUtils.isEmpty(mDeviceId)) {
            if (hmMediaRenderView != null) {
                // While the electronic PTZ is moving the toggle is refused with a toast and
                // nothing is stored.
                if (hmMediaRenderView.isPtzMoving()) {
                    ToastUtils.showShortTextWithContext(this, "电子云台正在操作中...");
                    return;
                }
                // Counts as cruising only when the stored flag and the view's auto-move state are
                // both true. The stored value becomes the opposite, so a stored true with
                // auto-move off starts cruise again.
                boolean isCruising = PreferenceHelper.getInstance(this).getBoolean(mDeviceId + "ElectronicCruise", false)
                        && hmMediaRenderView.isOpenAutoPtzMove();
                PreferenceHelper.getInstance(this).putBoolean(mDeviceId + "ElectronicCruise", !isCruising);
                if (isCruising) {
                    hmMediaRenderView.stopAutoPtzMove();
                } else {
                    // The flag passed is whether the current play mode is the auto-move mode.
                    hmMediaRenderView.startAutoPtzMove(currentMode == VideoPlayMode.getAutoMoveMode());
                }
            }
        }
    }

    /**
     * Shows the electronic zoom icon when the camera has zoom bit 1, 2 or 4 or rectify ability,
     * and returns that result. Ability 4 shows it; ability 0 without rectify hides it and returns
     * false. mCameraBean must be set before this runs.
     */
    private boolean checkShowZoomIcon() {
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

    /**
     * Opens the PTZ tab: zoom layout when picture scaling is supported, PTZ panel and abilities
     * row, while the mic, DAC and function panels hide. The preset icon needs presets enabled in
     * the session, SDK preset support and a preset device; with it, the recovery button shows
     * unless it is hidden for this device.
     */
    private void clickPtzBtn() {
        land_zoom_layout.setVisibility(mIsSupportScale ? View.VISIBLE : View.GONE);
        ptz_layout.setVisibility(View.VISIBLE);
        zoomScaleUI(DeviceManager.getInstance().getZoomType(mDeviceId) == 2);
        boolean supportPreset = ZJViewerSdk.getInstance().getPresetInstance(this).isSupportPreset(mDeviceId);
        boolean directionRecoveryHidden = DeviceManager.getInstance().isDirectionRecoveryHidden(mDeviceId);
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
        // Jack devices are moved ahead; the sort is stable, so each group keeps its order.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(list, new Comparator<HubIoTBean>() {
            @Override
            public int compare(HubIoTBean o1, HubIoTBean o2) {
                // Jack devices compare as smaller. If o1 is a jack and o2 is not,
                // Boolean.compare(false, true) returns -1 and o1 goes first; two jacks or two
                // other devices return 0 and keep their order.
                return Boolean.compare(o2.getIoTType().intValue() == AIIoTTypeEnum.JACK.intValue(),
                        o1.getIoTType().intValue() == AIIoTTypeEnum.JACK.intValue());
            }
        });
    }

    // 恢复上次开启的电子巡航
    private void defaultElectronicCruise() {
        // Restarts cruise when the stored per-device flag is on. It is called at the first frame,
        // on resume, on portrait rotation and on mode changes; pauseElectronicCruise stops the
        // motion but keeps the flag, so this brings it back.
        if (mCameraBean != null && mCameraBean.supportRectifyAbility() && !TextUtils.isEmpty(mDeviceId)
                && hmMediaRenderView != null) {
            if (PreferenceHelper.getInstance(this).getBoolean(mDeviceId + "ElectronicCruise", false)) {
                hmMediaRenderView.startAutoPtzMove(currentMode == VideoPlayMode.getAutoMoveMode());
            }
        }
    }

    /**
     * Returns the first period with the given policy id, or null when none matches.
     * mCurrentMultiLightTime is filled by setSelectIrMode, which must have run first.
     */
    private MultilightTimeDataBase getCurrentTimeSlot(int policyId) {
        for (MultilightTimeDataBase base : mCurrentMultiLightTime) {
            if (base.getPolicyId() == policyId) {
                return base;
            }
        }
        return null;
    }

    /**
     * Hides every network indicator in both orientations, then asks the SDK for the current
     * network. The callback object gets the activity and the state wrapped in a one-element array.
     */
    final void getDeviceNetworkStatus(int networkState) {
        int[] networkStateHolder = {networkState};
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

    /**
     * Picks the stream to play, in this order: one stream only gives 0 with the VGA label and
     * hidden quality buttons; AP mode gives 0 (HD); a saved per-device choice is returned as is;
     * otherwise fish-eye cameras get 0 (HD) and others 1 (VGA). startVideo updates the labels from
     * the result, which covers the saved path that skips them.
     */
    private int getStreamIndex() {
        CameraBean camInfo = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo();
        ZJLog.i(BaseActivity.TAG, "getStreamIndex cameraInfo = " + camInfo.toString());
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
        // AP mode ignores any saved choice and always plays the first stream.
        if (apMode) {
            current_quality_tv.setText(R.string.streamer_qulity_label_hd);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_hd);
            return 0;
        }
        // Saved by the quality button; -1 means the user has not chosen yet.
        int savedIndex = PreferenceHelper.getInstance(this).getInt(mDeviceId + "one_video_stream", -1);
        if (savedIndex != -1) {
            return savedIndex;
        }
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

    /**
     * Fades out whichever of the two record/capture prompts is visible; a hidden prompt is left
     * alone.
     */
    private void hidePrompt() {
        if (record_capture_prompt_layout != null && record_capture_prompt_layout.getVisibility() == View.VISIBLE) {
            record_capture_prompt_layout.startAnimation(alpha_out);
            record_capture_prompt_layout.setVisibility(View.GONE);
        }
        if (land_record_capture_prompt_layout != null && land_record_capture_prompt_layout.getVisibility() == View.VISIBLE) {
            land_record_capture_prompt_layout.startAnimation(alpha_out);
            land_record_capture_prompt_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the default tab and the visible controls. PTZ or attached-PTZ devices get the PTZ
     * tab (attached PTZ starts on the mic tab); fish-eye cameras start on PTZ; others show the mic
     * when supported and the PTZ panel only for rectify cameras. The function panel, DAC tab,
     * playback button and light buttons are settled afterwards.
     */
    private void initDeviceView() {
        if (supportPtz || supportAttachPTZ) {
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
            // PTZ becomes selected only if no other tab already is.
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
            // The mic needs the strategy's support and a voice-play ability above NOT_SUPPORT.
            if (mDeviceStrategyManager.isMicSupported() && voicePlayAbilityType.intValue() > VoicePlayAbilityEnum.NOT_SUPPORT.intValue()) {
                mic_layout.setVisibility(View.VISIBLE);
                landscape_mic_image.setVisibility(View.VISIBLE);
            } else {

                // Picture doorbells keep the mic area even without that support.
                if (deviceType != DeviceTypeEnum.PICTURE_DOORBELL) {
                    mic_imgBtn.setVisibility(View.GONE);
                    mic_layout.setVisibility(View.GONE);
                } else {
                    mic_layout.setVisibility(View.VISIBLE);
                }
                landscape_mic_image.setVisibility(View.INVISIBLE);
            }

            // Rectify cameras use the PTZ panel for electronic PTZ, so it is shown and selected
            // instead of the mic.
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
        // With neither a PTZ nor a mic tab, the function panel becomes the default tab.
        if (ptz_imgBtn.getVisibility() == View.GONE && mic_imgBtn.getVisibility() == View.GONE) {
            setFunctionFragment(true);
            dunction_imgBtn.setSelectedStatus(true);

        }
        // The DAC tab needs no AP mode, a device that is not shared, hub support and the page's
        // IoT suite switch.
        if (!apMode && !isShared && supportRd && (pageFunctionModel.getLiveVideo().isIoTSuit())) {
            dac_imgBtn.setVisibility(View.VISIBLE);
        } else {
            dac_imgBtn.setVisibility(View.GONE);
            dac_layout.setVisibility(View.GONE);
        }
        // In AP mode playback is hidden when the camera has no TF card.
        if (apMode && !viewerDevice.getCamInfo().isSupportTFCard()) {
            play_back_btn.setVisibility(View.GONE);
        }
        initIrLed();
    }

    /**
     * Loads the saved play mode for this device and finds the immersion fragment before
     * selectMode, which uses it. isPlayVideo starts true for any mode other than single;
     * selectMode then rebuilds the player for that mode.
     */
    private void initDoubleVideoPlay() {
        currentMode = VideoPlayMode.getModeForDevice(mDeviceId);
        immersionModeFragment = (ImmersionModeFragment) getSupportFragmentManager().findFragmentById(R.id.immersion_mode_fragment);
        // Mode changes made inside the immersion fragment go to onDoubleVideoPlayModeChanged.
        immersionModeFragment.setOnModeChangeListener(mode -> onDoubleVideoPlayModeChanged(mode));
        isPlayVideo = currentMode != VideoPlayMode.getSingleMode();
        selectMode(currentMode);
    }

    /**
     * Binds the views and animations, computes isTimer and fills the battery and 3D state.
     * viewerDevice must already be set by loadDeviceConfig, because the company id is read from
     * it.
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

        duplexing_device_intercomb_prompt = findViewById(R.id.duplexing_device_intercomb_prompt);
        // isDuplex is set by loadDeviceConfig, which runs before this method.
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
        String companyId = viewerDevice.getDeviceInfo().getCompanyId();
        boolean oldDevice = ZJViewerSdk.getInstance().getOldInstance().isOldDevice(mDeviceId);
        // Timed full-colour light: mode 1, or mode 0 on a non-old device of this company id
        isTimer = mCameraBean != null && (mCameraBean.getFullColorMode() == 1
                || (mCameraBean.getFullColorMode() == 0 && "0000213ed0cdb8bc".equals(companyId) && !oldDevice));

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
        // This id comes from another module's R class.
        recycler_view = findViewById(com.sight.trendmakers.R.id.recycler_view);
        sound_progress = findViewById(R.id.sound_progress);
        ptz_layout = findViewById(R.id.ptz_layout);
        weak_alarm_view = findViewById(R.id.weak_alarm_view);
        infrared_setting = findViewById(R.id.infrared_setting);
        light_setting = findViewById(R.id.light_setting);
        fish_zoom_layout = findViewById(R.id.fish_zoom_layout);

        alpha_in = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        alpha_out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        slide_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        slide_bottom_out = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        slide_up_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        slide_up_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
        slide_up_alpha_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_in);
        slide_up_alpha_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_out);
        ir_cancel_btn = findViewById(R.id.ir_cancel_btn);

        // Needs quality_btn_ll, its parent and ptz_layout, which are all bound above.
        setImmersionLayoutView();
        land_network_speed = findViewById(R.id.land_network_speed);
        land_device_status = findViewById(R.id.land_visual_doorbell_status);
        // Looked up inside the container because the landscape and portrait status bars reuse the
        // same child ids.
        batteryView3 = land_device_status.findViewById(R.id.batteryView3);
        not_electricity = land_device_status.findViewById(R.id.not_electricity);
        wifi_signal_iv = land_device_status.findViewById(R.id.wifi_signal_iv);
        net_icon = land_device_status.findViewById(R.id.net_icon);
        network_type = land_device_status.findViewById(R.id.network_type);
        traffic_and_signals = land_device_status.findViewById(R.id.traffic_and_signals);
        vertical_land_network_speed = findViewById(R.id.vertical_land_network_speed);
        vertical_device_status = findViewById(R.id.vertical_device_status);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vertical_device_status.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dp2px(this, 5.0f);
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
        change_inner_video_mode.setOnCheckedChangeListener(this::onInnerVideoToggled);
        move_position_3D = findViewById(R.id.move_position_3D);
        move_position_3D.setOnCheckedChangeListener(this::onPosition3DCheckedChanged);
        navigation_3d = findViewById(R.id.navigation_3d);
        navigation_3d_view = findViewById(R.id.navigation_3d_view);
        // Closing the prompt stores "position_3d_prompt", so onPosition3DCheckedChanged will not
        // show it again.
        position_3d_prompt_black_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position_3d_prompt_layout.setVisibility(View.GONE);
                position_3d_prompt_black_layout.setVisibility(View.GONE);
                PreferenceHelper.getInstance(LiveVideoActivity.this).putBoolean("position_3d_prompt", true);
            }
        });
        // Needs the status views and the 3D toggles bound above.
        refrenshDeviceStatus();
        // This listener is attached after refrenshDeviceStatus. Any checked-state change made to
        // navigation_3d during that call does not reach onLand3DPositionToggled. Moving this line
        // above the call would change that.
        navigation_3d.setOnCheckedChangeListener(this::onLand3DPositionToggled);
    }


    /**
     * Sets the video height, gesture zoom and titles for the current mode. Rectify cameras get no
     * gesture zoom and use the bottom renderer; other non-zoom devices get gesture zoom unless
     * their zoom type is 1. video_bg_params must already be captured by initView.
     */
    private void initHumanRegionUI() {
        mHuman_region_title_rl = title_rl;
        setVideoHeight();
        if (mCameraBean != null && mCameraBean.supportRectifyAbility()){
            hmMediaRenderView.enableGestureZoom(false);
            hmMediaRenderView.setZoomUseBottomGLRenderer(true);
        } else if(!ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).isZoomDevice()){
            // Both branches enable gesture zoom when a camera bean exists; only zoom type 1 turns
            // it off again.
            if (mCameraBean != null && (mCameraBean.getSupport3dpositon() & 2) == 2){
                hmMediaRenderView.enableGestureZoom(true);
            } else if (mCameraBean != null && (mCameraBean.getSupport3dpositon() & 2) != 2) {
                hmMediaRenderView.enableGestureZoom(true);
            }
            if (DeviceManager.getInstance().getZoomType(mDeviceId) == 1){
                hmMediaRenderView.enableGestureZoom(false);
            }
        }
        // On double-screen displays outside the default mode the video is taller: a 1080 px width
        // gives 1218 px (1080 × 1.128, truncated).
        if (DeviceScreenUtil.isDoubleScreen(this) && currentMode != VideoPlayMode.getDefaultMode()) {
            double_screen_title_rl.setVisibility(View.GONE);
            mHuman_region_title_rl.setVisibility(View.VISIBLE);
            hmMediaRenderView.setVideoScreenMode(getDoubleVideoScreenMode());
            video_bg_params.height = (int) (mDisplayWidth * 1.128);
            if (mCameraBean != null && mCameraBean.supportRectifyAbility()){
                hmMediaRenderView.setZoomUseBottomGLRenderer(true);
            }
        } else if (currentMode != VideoPlayMode.getDefaultMode()) {
            double_screen_title_rl.setVisibility(View.GONE);
            mHuman_region_title_rl.setVisibility(View.VISIBLE);
            hmMediaRenderView.setVideoScreenMode(getDoubleVideoScreenMode());
        } else {
            // In the default mode rectify cameras show the human-region title, other cameras the
            // double-screen title.
            if (ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().getRectifyAbility() == 1) {
                double_screen_title_rl.setVisibility(View.GONE);
                mHuman_region_title_rl.setVisibility(View.VISIBLE);
            } else {
                double_screen_title_rl.setVisibility(View.VISIBLE);
                mHuman_region_title_rl.setVisibility(View.GONE);
            }
            hmMediaRenderView.setVideoScreenMode(getSingleVideoScreenMode());
        }
    }

    /**
     * The page switch hides both light buttons. With it on, a white lamp wins: its button shows
     * and the interval is loaded; otherwise the IR button shows when IR LEDs are supported, with
     * the icon of the current IR mode.
     */
    private void initIrLed() {
        if (pageFunctionModel.getLiveVideo().getIrLedBtn()) {
            //白光灯
            if (supportWhiteLamp) {
                light_imgBtn.setVisibility(View.VISIBLE);
                infrared_imgBtn.setVisibility(View.GONE);
                getLightInterval();
            } else {
                light_imgBtn.setVisibility(View.GONE);
                viewerDevice.getCamInfo().getIRCutMode();
                if (supportIRLed) {
                    infrared_imgBtn.setVisibility(View.VISIBLE);
                    irMode = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().getCurIRWorkMode();
                    setIrmodeIcon();
                }
            }
        } else {
            light_imgBtn.setVisibility(View.GONE);
            infrared_imgBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sets zoom gestures, the lens text and the zoom listener from the camera. Rectify cameras
     * only check the icon; zoom type 2 enables gesture zoom; type 1 enables picture scaling and
     * disables gesture zoom; others hide the sliding view. isSwitchCamera true, as at the first
     * frame, keeps the current scale on the slider.
     */
    private void initLensView(boolean isSwitchCamera) {
        mLensList = mCameraBean.getLensList();
        int zoomType = DeviceManager.getInstance().getZoomType(mDeviceId);
        if (mCameraBean != null && mCameraBean.supportRectifyAbility()) {
            checkShowZoomIcon();
        } else if (zoomType == 2) {
            hmMediaRenderView.enableGestureZoom(true);
            if (ptz_layout.getVisibility() == View.VISIBLE) {
                zoomScaleUI(true);
            }
        } else if (zoomType == 1) {
            mIsSupportScale = true;
            isShowSlidingView(true);
            hmMediaRenderView.enableGestureZoom(false);
        } else {
            isShowSlidingView(false);
        }
        if(mLensList != null){
            // Sorting first makes mLensList.get(0) the lens that compareLensByFocalLength orders first,
            // and firstLensId depends on that. Once either zoom bit is set, the list must hold at
            // least one lens.
            Collections.sort(mLensList, (lens, otherLens) -> compareLensByFocalLength(lens, otherLens));
            if ((mCameraBean.getZoomAbility() & 2) == 2 || (mCameraBean.getZoomAbility() & 4) == 4) {
                if (mLiveVideoLenText != null) {
                    mLiveVideoLenText.setVisibility(View.VISIBLE);
                    int firstLensId = mLensList.get(0).getLensId();
                    ZJLog.e(TAG, "initLensView: cameraBean.getCurLensId():" + mCameraBean.getCurLensId());
                    if (isSwitchCamera){
                        change_video_zoom.setZoom(currVideoZoomScale);
                    } else {
                        // When the current lens is the first after sorting, the slider keeps
                        // currVideoZoomScale; otherwise it takes the camera's current zoom.
                        if (mCameraBean.getCurLensId() == firstLensId) {
                            change_video_zoom.setZoom(currVideoZoomScale);
                        } else {
                            change_video_zoom.setZoom(mCameraBean.getCurZoom());
                        }
                    }

                    String zoomValue = ScaleUtil.getInstance().formatZoomScale(currVideoZoomScale);
                    if (mLiveVideoLenText != null) {
                        mLiveVideoLenText.setText(zoomValue.concat("x"));
                    }
                    if (hmMediaRenderView != null) {
                        // Zoom reports from the device update the scale, the text and the slider
                        // together.
                        hmMediaRenderView.setDeviceZoomCallback(zoomScale -> {
                            currVideoZoomScale = zoomScale.floatValue();
                            String zoomText = ScaleUtil.getInstance().formatZoomScale(currVideoZoomScale);
                            ZJLog.d("DeviceZoomValue", "zoomValue:" + zoomText);
                            mLiveVideoLenText.setText(zoomText.concat("x"));
                            change_video_zoom.setZoom(currVideoZoomScale);
                        });
                    }
                }
            }
        }

        // Zoom type 2 gets a new DeviceZoomListener on each call; without rectify ability or zoom
        // type 1 or 2 the previous listener stays.
        ChangeVideoZoomView.ChangeVideoZoomListener zoomListener = null;
        if (mCameraBean.supportRectifyAbility()) {
            zoomListener = fishEyeZoomListener;
        } else if (zoomType == 2) {
            zoomListener = new DeviceZoomListener();
        } else if (zoomType == 1) {
            zoomListener = changCamZoomListener;
        }

        if (zoomListener != null) {
            change_video_zoom.setChangeVideoZoomListener(zoomListener);
        }
    }

    /**
     * Starts or holds loading by device state. A sleeping device with remote wake shows the wait
     * state and is woken; one with local wake only shows "sleeping" and disables the quality
     * button; any other state starts waking at once. The tag on awaken_device_tv records which
     * case ran.
     */
    private void initLoadingVideoUI() {
        //根据设备状态显示默认的控件状态
        int status = DeviceManager.getInstance().getDeviceStatus(mDeviceId);
        //唤醒类型
        awakeAbility = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceInfo().getAwakeAbility();
        if (status == DeviceStatusEnum.SLEEP.intValue()) {
            if (awakeAbility == AwakeAbilityEnum.REMOTE_AWAKE) {
                awaken_device_tv.setText(R.string.text_wake_device);
                awaken_device_tv.setTag("REMOTE_AWAKE");
                showWaitDlg();
                lowPowerStartVideo();
            } else if (awakeAbility == AwakeAbilityEnum.LOCAL_AWAKE) {
                // isLowPower is cleared so the ONLINE status event reaches onDeviceStatusChange,
                // which restarts loading for the LOCAL_AWAKE tag.
                isLowPower = false;
                quality_btn_ll.setClickable(false);
                quality_btn_ll.setBackgroundColor(ContextCompat.getColor(this, R.color.color_555555));
                disable_view.setVisibility(View.VISIBLE);
                awaken_device_tv.setVisibility(View.VISIBLE);
                loading_progressbar.setVisibility(View.GONE);
                load_video_img_icon.setVisibility(View.VISIBLE);
                awaken_device_tv.setText(R.string.live_video_sleeping);
                awaken_device_tv.setTag("LOCAL_AWAKE");
            } else {
                showWaitDlg();
                lowPowerStartVideo();
            }
        } else {
            // An empty tag keeps onDeviceStatusChange from treating later ONLINE events as a local
            // wake.
            awaken_device_tv.setTag("");
            showWaitDlg();
            lowPowerStartVideo();
        }
    }


    /**
     * Binds the zoom text, icon and view and sets the zoom range. Zoom type 2 with bit 2 gets a
     * 1-to-max slider; type 2 with bit 1 gets press-and-hold buttons; rectify cameras get 1 to 3;
     * other cameras with a maximum above 1 get 1 to that maximum. The icon stays disabled until
     * the first frame; onStart calls this again.
     */
    private void initMonitorTimePeriodEvent() {
        mLiveVideoLenText = findViewById(R.id.live_video_len_text);

        electronic_zoom_icon = findViewById(R.id.electronic_zoom_icon);
        electronic_zoom_icon.setOnClickListener(this);
        electronic_zoom_icon.setEnabled(false);

        change_video_zoom = findViewById(R.id.change_video_zoom);


        if (DeviceManager.getInstance().getZoomType(mDeviceId) == 2 && (mCameraBean.getZoomAbility() & 2) == 2) {
            change_video_zoom.setZoomInfo(1, DeviceManager.getInstance().getZoomMax(mDeviceId), true);
        } else if (DeviceManager.getInstance().getZoomType(mDeviceId) == 2 && (mCameraBean.getZoomAbility() & 1) == 1) {
            change_video_zoom.setZoomInfo(0, 0, false);
            change_video_zoom.setZoomBtnTouchListener(new ZoomOutTouchListener(), new ZoomInTouchListener());
        } else if (mCameraBean != null) {
            if (mCameraBean.supportRectifyAbility()) {
                change_video_zoom.setZoomInfo(1, 3, true);
            } else if (mCameraBean.getMaxZoom() > 1) {
                change_video_zoom.setZoomInfo(1, mCameraBean.getMaxZoom(), true);
            }
        }


    }


    /**
     * Runs only when presets are enabled, supported and the device is a preset device. It shows
     * the preset icon, shows the recovery button until the direction is recovered, creates the
     * hidden preset fragment and installs its callbacks.
     */
    private void initPresetLayout() {
        boolean isSupportPreset = ZJViewerSdk.getInstance().getPresetInstance(this).isSupportPreset(mDeviceId);

        if (SessionManager.getInstance(this).isPresetEnabled() && isSupportPreset && CommonUtils.isPresetDevice(mDeviceId)) {

            boolean isRecovered = DeviceManager.getInstance().isDirectionRecovered(mDeviceId);


            if (SessionManager.getInstance(this).isPresetEnabled() && isSupportPreset && CommonUtils.isPresetDevice(mDeviceId)) {
                added_preset_icon.setVisibility(View.VISIBLE);
                if(!isRecovered){
                    live_direction_recovery_view.setVisibility(View.VISIBLE);
                } else {
                    live_direction_recovery_view.setVisibility(View.GONE);
                }
            } else {
                added_preset_icon.setVisibility(View.GONE);
            }


            showPresetFragment(false);
            presetFragment.setPresetPositionCallback(new PresetPositionCallback<PresetModel>() {
                @Override
                public void onPresetChanged(int state, PresetModel preset) {
                    // State 1 locks the rocker and preset icon and resets zoom to 1.0; any other
                    // state unlocks them and applies the preset's focal length when it is at least
                    // 1.0.
                    if (state == 1) {
                        rocker_view.setEnable(false);
                        added_preset_icon.setEnabled(false);
                        change_video_zoom.setZoom(1.0);
                    } else {
                        rocker_view.setEnable(true);
                        added_preset_icon.setEnabled(true);
                        if (preset != null && Float.parseFloat(preset.getFocalLength()) >= 1.0) {
                            change_video_zoom.setZoom(Float.parseFloat(preset.getFocalLength()));
                            new StringBuilder().append("model.getFocalLength = ").append(preset.getFocalLength());
                        }
                    }
                }
            });

            if (presetFragment != null) {
                presetFragment.setPresetCallback(new PresetCallback<PresetModel>() {
                    @Override
                    public void onPresetSelected(PresetModel preset) {
                        // A focal length under 1.0 is rewritten as "1.0" on the preset object
                        // itself before it is used.
                        if (preset != null && Float.parseFloat(preset.getFocalLength()) < 1.0f) {
                            preset.setFocalLength("1.0");
                        }
                        // The preset's zoom is applied to the view only when there is a preset and the
                        // camera reports more than one lens.
                        if (preset != null && change_video_zoom != null &&
                                mCameraBean != null && mCameraBean.getLensList() != null && mCameraBean.getLensList().size() > 1) {
                            change_video_zoom.setZoom(Float.parseFloat(preset.getFocalLength()));
                            if ("1.0".equals(preset.getFocalLength())){
                                change_video_zoom.setZoom(1.0);
                            }
                        }
                    }

                    @Override
                    public void onPresetLoading(Boolean isLoading, PresetModel preset) {
                        // The overlay blocks touches while a preset is loading.
                        if (isLoading) {
                            disable_view.setVisibility(View.VISIBLE);
                        } else {
                            disable_view.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the DAC list before the adapter is built on it, shows it in a 3-column grid and
     * attaches drag support; DacItemTouchCallback turns long-press drag off.
     */
    private void initRecyclerView() {
        refreshDACRecyclerView();
        ItemTouchHelper touchHelper = new ItemTouchHelper(new DacItemTouchCallback());
        recyclerAdapter = new DacListAdapter(this, mDeviceId, dacInfoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recycler_view.setAdapter(recyclerAdapter);
        recycler_view.setLayoutManager(gridLayoutManager);
        touchHelper.attachToRecyclerView(recycler_view);
        no_dac_view.setOnClickListener(this);
        boolean hubConnect = ZJViewerSdk.getInstance().newIoTInstance(mDeviceId).getIoTHubInfo().isHubConnect();
        // Hub state is refreshed only when the hub is supported and connected.
        if (supportRd && hubConnect) {
            recyclerAdapter.refreshHubState();
        }
    }

    /**
     * True only when the cached device list has this id with network type "WIRED"; an empty id, no
     * map or no entry give false.
     */
    private boolean is4GDeviceWired() {
        if (!TextUtils.isEmpty(mDeviceId) && DeviceManager.deviceInfoMap != null) {
            if (DeviceManager.deviceInfoMap.containsKey(mDeviceId)) {
                DeviceListInfoBean deviceListInfoBean = DeviceManager.deviceInfoMap.get(mDeviceId);
                if (deviceListInfoBean != null) {
                    return TextUtils.equals(deviceListInfoBean.getNetworkType(), "WIRED");
                }
            }
        }
        return false;
    }

    /**
     * Does nothing when asked to show while the PTZ panel is hidden. Otherwise, when the camera
     * has no zoom ability, the lens text is hidden, and in landscape the zoom icon as well.
     */
    private void isShowSlidingView(boolean show) {
        if (show && ptz_layout.getVisibility() == View.GONE) {
            return;
        }
        control_content_layout.getVisibility();
        if (!checkShowZoomIcon()) {
            mLiveVideoLenText.setVisibility(View.GONE);
            if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE && electronic_zoom_icon != null) {
                electronic_zoom_icon.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Emits the captured frame; with no emitter or no frame it shows a toast and closes the
     * loading dialog instead.
     */
    private void captureVideoBitmap(ObservableEmitter emitter) throws Exception {
        Bitmap bitmap = hmMediaRenderView.captureVideoImage();
        if (emitter != null && bitmap != null) {
            emitter.onNext(bitmap);
        } else {
            KdToast.showToast(R.string.load_url_fail_tips);
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Any bitmap left after that step is saved as a preset, and the dialog closes either way.
     */
    private void processCapturedBitmap(Bitmap bitmap) throws Exception {
        Bitmap processedBitmap = com.torrelia.framwork.utiles.BitmapUtils.BitmapProcessor.getInstance().process(bitmap);
        // the processed image is only used when no bitmap was passed in
        if (bitmap == null && processedBitmap != null) {
            bitmap = processedBitmap;
        }

        if (bitmap != null) {
            addPresetPosition(bitmap);
        }
        mLoadingDialog.dismiss();
    }

    /**
     * currentMode is stored before switching so that other handlers read the new mode, and kept
     * for the camera as the selector keeps it, so the screen opens in it again. With scale
     * type 1 the zoom goes back to 1.0 first, and the follow-up runs 1000 ms later. Only a return
     * to the default mode rebuilds the immersion layout.
     */
    private void onDoubleVideoPlayModeChanged(Integer mode) {
        currentMode = mode;
        VideoPlayMode.setPlayMode(mDeviceId, mode);
        if (getScaleType() == 1) {
            change_video_zoom.setZoom(1.0);
            mHandler.postDelayed(() -> resetDoubleVideoZoom(), 1000L);
        }
        switchPlayMode(mode);
        if (mode.intValue() == VideoPlayMode.getDefaultMode()) {
            setImmersionLayoutView();
        }
    }

    /**
     * Turns 3D positioning on or off in the view; the first time, on a device with 3D ability, a
     * prompt shows. Turning on resets electronic zoom to 1.0, hides the rockers or the bottom bar,
     * puts the zoom layout on the right and stops the bar auto-hide. Turning off without rockers
     * brings the bottom bar back with a 5000 ms hide and hides the zoom layout.
     */
    private void onPosition3DCheckedChanged(CompoundButton button, boolean isChecked) {
        hmMediaRenderView.set3DPositionSwitch(isChecked);
        if (presetInfo != null && presetInfo.getThreeDPositionAblity()
                && !PreferenceHelper.getInstance(this).getBoolean("position_3d_prompt", false)) {
            position_3d_prompt_layout.setVisibility(View.VISIBLE);
            position_3d_prompt_black_layout.setVisibility(View.VISIBLE);
        }
        if (isChecked) {
            if (hmMediaRenderView != null) {
                hmMediaRenderView.setElectronicZoom(1.0);
            }
            if (isLandRockerShowing) {
                land_control_img.setImageResource(R.drawable.land_control_image_off);
                land_left_rocker_rl.setVisibility(View.GONE);
                land_right_rocker_rl.setVisibility(View.GONE);
                setLandZoomLayoutDirection(RelativeLayout.ALIGN_PARENT_END);
            } else {
                if (relative_down.getVisibility() == View.VISIBLE) {
                    relative_down.startAnimation(slide_bottom_out);
                    relative_down.setVisibility(View.GONE);
                }
                setLandZoomLayoutDirection(RelativeLayout.ALIGN_PARENT_END);
            }
            mHandler.removeCallbacks(hideBarsRunnable);
            isLandRockerShowing = false;
        } else if (!isLandRockerShowing) {
            if (relative_down.getVisibility() == View.GONE) {
                relative_down.startAnimation(slide_bottom_in);
                relative_down.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(hideBarsRunnable);
                mHandler.postDelayed(hideBarsRunnable, 5000L);
            }
            land_zoom_layout.setVisibility(View.GONE);
        }
        isLandZoomShowing = isChecked;
    }

    /**
     * Landscape camera controls are refreshed when the inner view switches camera; portrait
     * ignores the change.
     */
    private void onCameraChanged(int cameraIndex) {
        if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {
            refreshLandCameraUIStatus(cameraIndex);
        }
    }

    /**
     * Passes the auto-PTZ state to the function panel so its cruise button matches the view.
     */
    private void onCruiseStateChanged(boolean isOpenCruise) {
        new StringBuilder().append("isOpenCruise:").append(isOpenCruise);
        if (videoFunctionFragment != null) {
            videoFunctionFragment.setCruiseState(isOpenCruise);
        }
    }

    /**
     * Runs after audio permission is granted; the voice path is activated before talk starts.
     */
    private void activateVoiceAndTalk() {
        hmMediaRenderView.activateVoice();
        startTalk();
    }

    /**
     * Runs when device settings return: re-reads the name into all titles and the fragment, and
     * switches play mode if the saved mode differs from currentMode.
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

    /**
     * Resets the picture scale to 1.0, but only outside the default mode.
     */
    private void resetZoomScale() {
        if (currentMode != VideoPlayMode.getDefaultMode()) {
            hmMediaRenderView.setZoomScale(true, 1.0);
        }
    }

    private void hideHumanRegionTitle() {
        mHuman_region_title_rl.setAnimation(slide_up_alpha_out);
        mHuman_region_title_rl.setVisibility(View.GONE);
    }

    /**
     * Opens the schedule editor in edit mode and closes the bottom dialog opened by
     * onMultiLightClick.
     */
    private void onMultiLightReplaceClick(MultilightTimeDataBase multilightTimeDataBase, View view) {
        startTimeSlotActivity(multilightTimeDataBase, true);
        mBuilder.dismiss();
    }

    /**
     * Runs on the thread pool from release. It clears Glide's disk cache, which Glide requires off
     * the main thread, saves the last frame as the device's last image when video played, resets
     * the DAC adapter and sets the lens back to 0, then redraws the lens view.
     */
    private void releaseInBackground() {
        Glide.get(this).clearDiskCache();
        if (hmMediaRenderView != null && isVideoPlay) {
            Bitmap bitmap = hmMediaRenderView.captureVideoImage();
            if (bitmap != null) {
                // Some devices need the frame transformed before it is saved.
                Bitmap finalBitmap = DeviceManager.getInstance().needsBitmapTransform(mDeviceId)
                        ? CommonUtils.transformBitmap(bitmap) : bitmap;
                // Saving, clearing Glide's memory cache and storing the time run on the UI thread;
                // the time key is "get_screenshot_time" plus the device id.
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
                        // Recycled right after saveImage returns, so the saver must not need this
                        // bitmap afterwards.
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
     * Fish-eye up button: press starts the Up joystick, release stops it. Returning false leaves
     * the button's own touch handling in place.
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

    /**
     * Same as the up button with the Down direction.
     */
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
     * Shows the landscape buzzer countdown for 0 or more, with text such as "3s", and hides it for
     * -1 or less.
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
     * Places the quality button at half the video height plus 15 dp above the bottom, 300 px + 15
     * dp for a 600 px video; it is posted after layout so the height is measured.
     */
    private void adjustQualityButtonLayout() {
        setZoomIconLayout(currentMode);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) quality_btn_ll.getLayoutParams();
        layoutParams.bottomMargin = video_bg_rl.getHeight() / 2 + DensityUtils.dp2px(this, 15.0F);
        quality_btn_ll.setLayoutParams(layoutParams);
    }

    /**
     * The conversion runs on the calling thread and blocks it. Only dismissShareDialog is
     * posted to the UI thread. When the conversion returns false, the original MJPEG file is
     * shared.
     */
    private void convertAndShareVideo(String destpath, Activity activity) {
        boolean ret = ZJViewerSdk.getInstance().getStreamInstance().formatMp4MJpegToH264(sharePath, destpath);
        ZJLog.i(BaseActivity.TAG, "formatMp4MJpegToH264 srcPath = " + sharePath + ", destPath = " + destpath + ", ret = " + ret);
        runOnUiThread(() -> dismissShareDialog());
        // 转码失败时分享原文件
        DisplayUtils.shareFile(activity, ret ? destpath : sharePath);
    }

    private void hideDoubleScreenTitle() {
        mHuman_region_title_rl.setAnimation(slide_up_alpha_out);
        mHuman_region_title_rl.setVisibility(View.GONE);
    }

    /**
     * Stops electronic cruise for rectify cameras but leaves the stored flag, so
     * defaultElectronicCruise can restart it later.
     */
    private void pauseElectronicCruise() {
        if (mCameraBean != null && mCameraBean.supportRectifyAbility()) {
            if (!TextUtils.isEmpty(mDeviceId) && hmMediaRenderView != null) {
                hmMediaRenderView.stopAutoPtzMove();
            }
        }
    }

    /**
     * Refreshes the landscape 3D controls, then the battery icons in both orientations. Mains
     * power with a battery shows the not_electricity icon; mains without battery hides both;
     * battery power shows the level when above 0 (for example 60) and the not_electricity icon at
     * 0 or below; no battery hides both.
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
     * Sets the inner-video, 3D navigation and 3D move controls for one camera. With ability 3 both
     * blocks run and only the move toggle stays visible. When either feature is usable on the
     * current camera the landscape control button is disabled. In landscape the rockers close and
     * the bars show with a 5000 ms hide.
     */
    private void refreshLandCameraUIStatus(int cameraIndex) {
        if (hasMultipleCamera) {
            change_inner_video_mode.setVisibility(View.VISIBLE);
        } else {
            change_inner_video_mode.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mDeviceId)) {
            CameraBean camInfo = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo(cameraIndex);
            int cachedCameraId = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCameraID(false);
            // 摇杆按钮是否可用
            boolean is3dPositionAndMove = true;
            // bit0: 3D 导航
            if ((camInfo.getSupport3dpositon() & 0x01) == 1) {
                // Navigation is enabled only on the camera the SDK caches as current; a tap on the
                // overlay of another camera shows a toast.
                boolean isCurrentCamera = cachedCameraId == cameraIndex;
                navigation_3d.setVisibility(View.VISIBLE);
                navigation_3d_view.setVisibility(View.VISIBLE);
                navigation_3d_view.setOnClickListener(view -> showNot3DCenterToast(view));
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
                // Navigation is reset to unchecked whenever this runs.
                if (navigation_3d.isChecked()) {
                    navigation_3d.setChecked(false);
                }
                hmMediaRenderView.setZoomUseBottomGLRenderer(true);
            }
            // bit1: 3D 移动定位
            if ((camInfo.getSupport3dpositon() & 0x02) == 2) {
                boolean isCurrentCamera;
                // Zoom devices compare with the cached camera id; others treat any nonzero index
                // as current.
                if (viewerDevice.isZoomDevice()) {
                    isCurrentCamera = cachedCameraId == cameraIndex;
                } else {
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
            // isLandRockerShowing was just set false, so only the 3D zoom panel can keep the bars
            // hidden.
            if (!isLandRockerShowing && !isLandZoomShowing) {
                relative_up.startAnimation(slide_up_in);
                relative_up.setVisibility(View.VISIBLE);
                relative_down.startAnimation(slide_bottom_in);
                relative_down.setVisibility(View.VISIBLE);
            }
            mHandler.removeCallbacks(hideBarsRunnable);
            mHandler.postDelayed(hideBarsRunnable, 5000L);
        }
    }

    /**
     * Wakes the device, then clears isLowPower, refreshes the network indicators and makes taps on
     * the video toggle the landscape bars and titles; video starts only if the camera is open.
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
                        // Parsed as isRectify || (isDoubleScreenPlay && mode is not default), so
                        // rectify cameras toggle the title in every mode.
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

    /**
     * Disables the light button in super-low-energy mode and sets its icon from lightInterval 100
     * to 103; other codes leave the icon as it was.
     */
    private void selectLightImgButIcon() {
        if (supportWhiteLamp) {
            EnergyInfoBean energyInfoBean = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getEnergyInfo();
            if (energyInfoBean != null && energyInfoBean.isSupportModeAbility() && energyInfoBean.getCurModelId() == EnergyModeEnum.SUPER_LOW_ENERGY_MODE.intValue()) {
                light_imgBtn.setEnabled(false);
            } else {
                light_imgBtn.setEnabled(true);
            }
            int imgId = -1;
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

    /**
     * 模块切换
     */

    private void selectMode(int modeType) {
        // Looked up again on each call; selectPlayModel adds the new view to it.
        video_bg_rl = this.findViewById(R.id.video_bg_rl);
        // The old view leaves its parent before a new one is made, since a view can have only one
        // parent.
        if (hmMediaRenderView != null) {
            ((ViewGroup) hmMediaRenderView.getParent()).removeView(hmMediaRenderView);
            hmMediaRenderView = null;
        }
        hmMediaRenderView = new ZJMediaRenderView(this, mDeviceId);
        hmMediaRenderView.setGunAndBallCamera(hasMultipleCamera);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hmMediaRenderView.setLayoutParams(layoutParams);
        // selectPlayModel needs immersionModeFragment, found by initDoubleVideoPlay.
        selectPlayModel(modeType);
        // Handler, recording clock and loading dialog are made before the init steps below, which
        // post to and show them.
        mHandler = new MainHandler(this);
        mTimeRunnable = new RecordingTimeRunnable(this);
        mLoadingDialog = LoadingDialog.create();
        pageFunctionModel = PageModelProvider.getPageModel(this);
        // trafficTipsCountdown is static and is reset to 5 on every mode switch.
        trafficTipsCountdown = 5;
        mWhiteLightTimePeriodMannage = WhiteLightTimePeriodManager.getInstance(BaseApplication.getInstance(), mDeviceId);
        // The order is required: loadDeviceConfig sets viewerDevice and the capabilities,
        // initFindVeiws binds views using them, and initView wires the rest.
        loadDeviceConfig(mDeviceId);
        initFindVeiws();
        initView();
        boolean isClickNotify = getIntent().getBooleanExtra("intent_click_notifacetion", false);
        ZJLog.e(TAG, "onCreate  isClickNotify = " + isClickNotify);
        if (isClickNotify) {
            // Arriving from a notification click forces the portrait layout.
            setOrientationPortrait();
        }
        settingGotoPageable(mDeviceId);
        currentMode = modeType;
    }

    /**
     * Immersion mode hands the view to the fragment, empties the container and uses a dark status
     * bar. Other modes set single or double screen mode, add the view to an empty container, set
     * isPlayVideo and hide the fragment with a light status bar. The fragment's view must already
     * exist.
     */
    private void selectPlayModel(int modeType) {
        if (modeType == VideoPlayMode.getImmersionMode()) {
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

            // The view is added only to an empty container, so a container that already holds a
            // view keeps it.
            if (video_bg_rl.getChildCount() == 0) { //未插入
                if (hmMediaRenderView.getParent() != null) {
                    ((ViewGroup) hmMediaRenderView.getParent()).removeView(hmMediaRenderView);
                }
                video_bg_rl.removeAllViews();
                video_bg_rl.addView(hmMediaRenderView);
            }

            isPlayVideo = true;
            immersionModeFragment.getView().setVisibility(View.GONE);
            StatusBarBuilder.setStatusBarStyle(this, true, R.color.color_FFFFFF);
        }
    }

    /**
     * Marks the camera open, tells the fragment in immersion mode, hides the closed panel and 500
     * ms later starts video, sets deviceOpenFlag and unlocks rotation.
     */
    private void setCameraOpenSuccess() {
        if (deviceInfo != null) {
            viewerDevice.getCamInfo().setCameraOpenFlag(true);
        }
        if (currentMode == VideoPlayMode.getImmersionMode()) {
            immersionModeFragment.onCameraOpened();
        }
        showToast(R.string.warnning_save_successfully);
        device_close_rl.setVisibility(View.GONE);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startVideo();
                deviceOpenFlag = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }, 500);
    }

    /**
     * Fish-eye cameras use the up and down buttons for the virtual joystick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setDirectionTouchListener() {
        direction_up_imgBtn.setOnTouchListener((v, event) -> onUpDirectionTouch(v, event));
        direction_down_imgBtn.setOnTouchListener((v, event) -> onDownDirectionTouch(v, event));
    }

    /**
     * Fish-eye layout: a square video (height equal to width, 1080 × 1080) drawn under a title
     * placed below the status bar, by removing the video's BELOW rule.
     */
    private void setFishEyeCameraTitle() {
        double_screen_title_rl.setVisibility(View.GONE);
        title_rl.setVisibility(View.VISIBLE);
        title_params = (RelativeLayout.LayoutParams) title_rl.getLayoutParams();
        title_params.topMargin = DisplayUtils.getStatusBarHeight(this);
        title_rl.setLayoutParams(title_params);
        video_bg_params.height = mDisplayWidth;
        video_bg_params.removeRule(RelativeLayout.BELOW);
        title_rl.setBackgroundResource(R.color.fish_camera_title_color);
        back_ll.setBackgroundResource(R.color.trans);
        setting_rl.setBackgroundResource(R.color.trans);
        land_control_img.setVisibility(View.GONE);
        fish_zoom_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the function fragment once, giving it the device id and render view, sets the saved
     * sound type, and hides the function tab when the fragment reports it unavailable. Later calls
     * only show or hide its container.
     */
    private void setFunctionFragment(boolean show) {
        if (videoFunctionFragment == null) {
            videoFunctionFragment = new VideoFunctionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", mDeviceId);
            videoFunctionFragment.setArguments(bundle);
            videoFunctionFragment.setRenderView(hmMediaRenderView);
            String key = mDeviceId + ZJViewerSdk.getInstance().getUserInstance().getUserToken();

            // The sound type is stored per device and user token, 0 when absent.
            int soundType = PreferenceHelper.getInstance(BaseApplication.getInstance(), key).getInt("current_account_device_mutate", 0);
            hmMediaRenderView.setSoundType(soundType);
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.control_content_layout, videoFunctionFragment);
            // commitAllowingStateLoss lets the add run even after the activity's state has been
            // saved.
            ft.commitAllowingStateLoss();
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
        if (show) {
            control_content_layout.setVisibility(View.VISIBLE);
        } else {
            control_content_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Places the light view, quality button and zoom icon for the current mode. Immersion moves
     * the light view (white lamp only) and the quality button into the fragment; double mode
     * places the button after layout; single mode shows the icon and uses a 14 dp margin.
     */
    private void setImmersionLayoutView() {
        if (electronic_zoom_icon == null) {
            electronic_zoom_icon = ptz_layout.findViewById(R.id.electronic_zoom_icon);
        }
        if (currentMode == VideoPlayMode.getImmersionMode()) {
            if (supportWhiteLamp) {
                ViewParent viewParent = mNew_light_setting.getParent();
                if (viewParent != null) {
                    ((ViewGroup) (viewParent)).removeView(mNew_light_setting);
                }
                immersionModeFragment.addLightSettingView(mNew_light_setting);
            }
            // Removed first because a view can have only one parent.
            recordCapturePromptLayoutParent.removeView(quality_btn_ll);
            immersionModeFragment.addQualityView(quality_btn_ll);
            if (getScaleType() > 0) {
                immersionModeFragment.setZoomScale(currVideoZoomScale);
            }
        } else if (currentMode == VideoPlayMode.getDoubleMode()) {
            video_bg_rl.post(() -> adjustQualityButtonLayout());
        } else if (currentMode == VideoPlayMode.getSingleMode()) {
            checkShowZoomIcon();
            setZoomIconLayout(currentMode);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) quality_btn_ll.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(this, 14.0F);
            quality_btn_ll.setLayoutParams(params);
        }
    }

    /**
     * Applies the chosen light mode. 104 and 105 first delete the first white-lamp timer policy
     * and then set auto or IR; 108 with a dialog sets IR AUTO on devices with full-colour night
     * vision; anything else just closes the progress dialog.
     */
    private void setIrMode() {
        progressDialogs();
        if (lightInterval == 104) {
            ZJViewerSdk.getInstance().newPolicyInstance(mDeviceId).deleteTimerPolicy(DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue(), new IResultCallback() {
                @Override
                public void onError(int errorCode) {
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
                public void onError(int errorCode) {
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
            // Full-colour night vision means mode 1, or mode 0 with this company id; the next line
            // excludes old devices.
            boolean fullColorNightVision = mCameraBean.getFullColorMode() == 1 || (mCameraBean.getFullColorMode() == 0 && "0000213ed0cdb8bc".equals(companyId));
            fullColorNightVision = !isOldDevice && fullColorNightVision;
            if (fullColorNightVision) {
                // Full-colour night vision lights the lamp in the schedule's periods: the mode with the lamp.
                viewerDevice.setCamIRMode(IRModeEnum.AUTO, new IResultCallback() {
                    @Override
                    public void onError(int errorCode) {
                        dismissDialog();
                        showToast(R.string.warnning_request_failed);
                    }

                    @Override
                    public void onSuccess() {
                        lightInterval = 108;
                        selectLightImgButIcon();
                        dismissDialog();
                    }
                });
            } else {
                dismissDialog();
            }

        } else {
            dismissDialog();
        }
    }

    /**
     * Zoom type 2 only. Shows the landscape zoom layout unless 3D navigation is on and aligns it
     * to the given side: ALIGN_PARENT_START adds start and removes end, moving it to the left.
     */
    private void setLandZoomLayoutDirection(int alignRule) {
        if (DeviceManager.getInstance().getZoomType(mDeviceId) != 2) {
            return;
        }
        if (land_zoom_layout != null) {
            if (DeviceManager.getInstance().getZoomType(mDeviceId) == 2) {
                if (navigation_3d.isChecked()) {
                    land_zoom_layout.setVisibility(View.GONE);
                }else {
                    land_zoom_layout.setVisibility(View.VISIBLE);
                }
            } 
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) land_zoom_layout.getLayoutParams();
            params.addRule(alignRule, RelativeLayout.TRUE);
            if (alignRule == RelativeLayout.ALIGN_PARENT_START) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            } else if (alignRule == RelativeLayout.ALIGN_PARENT_END) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_START);
            }
            land_zoom_layout.setLayoutParams(params);
      
        }
    }

    /**
     * Sets the light to IR AUTO through the old or new manager; on success lightInterval becomes
     * 104 and the icon changes in both layouts.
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
                light_imgBtn.setImageResource(R.drawable.ic_lighton_selector);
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
     * Sets the light to AUTO_NOLAMP; on success lightInterval becomes 105.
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
                light_imgBtn.setImageResource(R.drawable.ic_lighton_selector);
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
     * Restores the portrait layout after landscape: clears full screen, shows titles, bottom bar
     * and quality button, resizes the video, hides landscape panels and resets their flags, and
     * puts the view back into portrait VR mode. Any exception is logged and the remaining steps
     * are skipped.
     */
    private void setOrientationPortrait() {
        try {
            // Zoom devices lose 3D navigation in portrait.
            if (zoomDevice) {
                navigation_3d.setChecked(false);
                navigation_3d.setEnabled(false);
                navigation_3d_view.setClickable(true);
            }
            vertical_device_status.setVisibility(View.VISIBLE);
            int fullScreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Clears only the full-screen bit and keeps the other window flags.
            lp.flags &= (~fullScreenFlag);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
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
            if (fishEyeCamera) {
                StatusBarBuilder.with(this).light(true).apply();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
                // The zoom icon is checked unless the device has neither zoom nor rectify ability.
                if (DeviceManager.getInstance().getZoomAbility(mDeviceId) == 0 && !mCameraBean.supportRectifyAbility()) {
                } else {
                    checkShowZoomIcon();
                }
                if (change_video_zoom != null) {
                    change_video_zoom.restoreZoom();
                }
            }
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
            // Both landscape flags reset, so hideBarsRunnable and taps start from a clean state in
            // the next landscape session.
            isLandRockerShowing = false;
            isLandZoomShowing = false;
            land_control_img.setImageResource(R.drawable.land_control_image_off);
            if (land_left_rocker_rl != null) {
                land_left_rocker_rl.setVisibility(View.GONE);
            }
            if (land_right_rocker_rl != null) {
                land_right_rocker_rl.setVisibility(View.GONE);
            }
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
            hmMediaRenderView.setSupportGestureDetector(false);
            hmMediaRenderView.switchVRMode(VRMode.SideHemisphereCamber);
            hmMediaRenderView.resetGLRenderCamId();
        } catch (Exception e) {
            ZJLog.d("LiveVideoActivity", "setOrientationPortrait failed e = " + e.getMessage());
        }
    }


    /**
     * Opens the light schedule. New devices show the period panel with one checkbox per period
     * (the first policy on slot 1, any other on slot 2); each tap counts a request, shows loading
     * and sends it. Old devices show the list with lightInterval's row marked.
     */
    private void setSelectIrMode(){
        if (!isOldDevice){
            ZJLog.d("updateWhiteLightOpenFlag121","success lightInterval ="+lightInterval);
            mNew_light_setting.showLightTime(this,mDeviceId,0);
            mCurrentMultiLightTime = mWhiteLightTimePeriodMannage.getMultiLightTime();
            for (MultilightTimeDataBase base : mCurrentMultiLightTime) {
                CheckBox checkBox = mNew_light_setting.findViewById(base.getPolicyId() == DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue() ? R.id.time_slot_1_cb : R.id.time_slot_2_cb);
                // Listeners are set anew each time the panel opens, one per period.
                checkBox.setOnClickListener(v -> {
                    multiLightRequestNum++;
                    mLoadingDialog.showLoading(this);
                    updateMultiLightStatu(checkBox, checkBox.isChecked(), base);
                });
            }
        }
        else{
            light_setting.setVisibility(View.VISIBLE);
            light_open_1_iv.setImageResource(R.drawable.unselect);
            light_open_3_iv.setImageResource(R.drawable.unselect);
            light_open_6_iv.setImageResource(R.drawable.unselect);
            light_open_10_iv.setImageResource(R.drawable.unselect);
            light_auto_iv.setImageResource(R.drawable.unselect);
            light_ir_iv.setImageResource(R.drawable.unselect);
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


    /**
     * Shows the capture prompt in the current orientation for 5 s; a pending hide is removed first
     * so an earlier one cannot cut this one short.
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
        mHandler.removeCallbacks(hideRunnable);
        mHandler.postDelayed(hideRunnable, 5 * 1000);
    }

    /**
     * Sets the video height from the display width. Rectify cameras in the default mode use center
     * crop and the full width on large screens or 0.8 of it (864 px for 1080); "BL-" versions use
     * 0.58 (626 px); picture doorbells 0.75 (810 px); all others 0.562 (606 px). Only the params
     * object changes here.
     */
    private void setVideoHeight() {
        if (video_bg_params != null) {
            String deviceVersion = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceInfo().getDeviceVersion();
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
     * Sets both quality labels (VGA for the sub stream, HD otherwise) and, unless uiOnly, switches
     * the view to stream 1 or 0.
     */
    private void setVideoStreamUI(boolean uiOnly, boolean subStream) {
        current_quality_tv.setText(subStream ? R.string.streamer_qulity_label_vga : R.string.streamer_qulity_label_hd);
        land_current_quality_tv.setText(!subStream ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        if (!uiOnly) {
            hmMediaRenderView.switchStream(subStream ? 1 : 0);
        }
    }

    /**
     * Has effect only on screens that are not large, once the zoom icon has been found.
     */
    private void setZoomIconLayout(int playMode) {
        if (electronic_zoom_icon != null && !DeviceScreenUtil.isLargeScreen(this)) {
            ConstraintLayout parent = (ConstraintLayout) electronic_zoom_icon.getParent();
            // In alternate mode the zoom icon is stacked above the preset icon, right of the
            // rocker.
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
                    ConstraintSet presetIconSet = new ConstraintSet();
                    presetIconSet.clone(parent);
                    presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.TOP, R.id.electronic_zoom_icon, ConstraintSet.BOTTOM);
                    presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.START, R.id.rocker_view, ConstraintSet.END);
                    presetIconSet.connect(R.id.added_preset_icon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    presetIconSet.applyTo(parent);
                }
            } else {
                // Other modes pin the zoom icon to the top and centre the preset icon between top
                // and bottom, both right of the rocker. Each set is cloned from the current
                // parent, so the second keeps the first's changes.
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
     * Recordings named "_jpeg.mp4" are converted first on the thread pool, for example
     * "x_jpeg.mp4" to "x_format.mp4"; others are shared at once.
     */
    private void shareByVideo() {
        if (sharePath.contains("_jpeg.mp4")) {
            progressDialogs();
            // convert the recording off the main thread before sharing
            String newPath = sharePath.replace("_jpeg.mp4", "_format.mp4");
            ThreadPoolHolder.Companion.getInstance().getExecutor()
                    .execute(() -> convertAndShareVideo(newPath, LiveVideoActivity.this));
        } else {
            DisplayUtils.shareVideo(this, sharePath);
        }
    }

    /**
     * A single tap in landscape with the rockers open picks a rocker by the tap's half: on a 2000
     * px wide overlay x 800 is under 1000, so the left rocker shows and the zoom layout moves
     * right; otherwise the right rocker shows and the zoom moves left. The tap counts as consumed
     * unless the device has several cameras.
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
                int landScreenWidth = land_screen_rl.getWidth();
                float downX = e.getX();
                if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE && isLandRockerShowing) {
                    if (downX < landScreenWidth / 2) {
                        land_left_rocker_rl.setVisibility(View.VISIBLE);
                        land_right_rocker_rl.setVisibility(View.GONE);
                        setLandZoomLayoutDirection(RelativeLayout.ALIGN_PARENT_END);
                        land_left_rocker_rl.invalidate();
                    } else {
                        land_left_rocker_rl.setVisibility(View.GONE);
                        land_right_rocker_rl.setVisibility(View.VISIBLE);
                        setLandZoomLayoutDirection(RelativeLayout.ALIGN_PARENT_START);
                    }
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
     * Refuses when 6 presets exist. Otherwise it grabs a frame on an io thread, sets it as the
     * preset title on the main thread and closes the loading dialog in every outcome. A null frame
     * completes with nothing set; an error shows a toast.
     */
    public void addPreset() {
        if (presetFragment != null && presetFragment.getPresetCount() == 6) {
            KdToast.showToast(R.string.preset_collection_tips);
            return;
        }
        mLoadingDialog.show(this);
        Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
            Bitmap bitmap;
            if (isDoubleScreenPlay) {
                bitmap = captureVideoImage(true);
            } else {
                bitmap = captureVideoImage(false);
            }
            if (bitmap != null) {
                e.onNext(bitmap);
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> mLoadingDialog.dismiss()).subscribe(bitmap -> {
                    if (presetFragment != null) {
                        presetFragment.setPresetTitle(bitmap);
                    }
                }, e -> showFaildToast(R.string.save_faild)
        );

    }

    /**
     * Double-screen tablets in portrait only: toggles the title and hides it 5 s after it shows;
     * clearing timerHandler first drops any earlier hide.
     */
    private void showDoubleScreenTitle() {
        if (isDoubleScreenPlay && DeviceScreenUtil.isTabletLayout(this) && orientationStatus != Configuration.ORIENTATION_LANDSCAPE) {
            if (mHuman_region_title_rl.getVisibility() != View.VISIBLE) {
                mHuman_region_title_rl.setAnimation(slide_up_alpha_in);
                mHuman_region_title_rl.setVisibility(View.VISIBLE);
                timerHandler.removeCallbacksAndMessages(null);
                timerHandler.postDelayed(() -> runOnUiThread(() -> mHuman_region_title_rl.setVisibility(View.GONE)), 5000);
            } else {
                mHuman_region_title_rl.setAnimation(slide_up_alpha_out);
                mHuman_region_title_rl.setVisibility(View.GONE);
                timerHandler.removeCallbacksAndMessages(null);
            }
        }

    }

    /**
     * Record prompt, type 1, shown for 5000 ms like the capture prompt.
     */
    private void showRecordPrompt() {
        promptType = 1;
        if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
            record_capture_prompt_label.setText(getResources().getString(R.string.client_save_video_suc_tips));
            record_capture_prompt_layout.startAnimation(alpha_in);
            record_capture_prompt_layout.setVisibility(View.VISIBLE);
        } else {
            land_record_capture_prompt_label.setText(getResources().getString(R.string.client_save_video_suc_tips));
            land_record_capture_prompt_layout.startAnimation(alpha_in);
            land_record_capture_prompt_layout.setVisibility(View.VISIBLE);
        }
        mHandler.removeCallbacks(hideRunnable);
        mHandler.postDelayed(hideRunnable, 5000);
    }

    /**
     * Built once and reused. Picking a mode stores it, sends it to the camera and on success
     * updates the icon and sets policies TIME_DNSET_1 and TIME_DNSET_2 to null.
     */
    public void alartIrDialog() {
        if (infraredModeSelectDialog == null) {
            // The lambda's irMode parameter shadows the field, so this.irMode stores the choice.
            infraredModeSelectDialog = new InfraredModeSelectDialog(this, mDeviceId, irMode -> {
                this.irMode = irMode;
                progressDialogs();
                ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).setCamIRMode(irMode, new IResultCallback() {
                    @Override
                    public void onError(int error) {
                        dismissDialog();
                        showToast(R.string.warnning_request_failed);
                    }

                    @Override
                    public void onSuccess() {
                        dismissDialog();
                        irAuto = false;
                        setIrmodeIcon();
                        DeviceManager.getInstance().setDevicePolicy(mDeviceId, DefaultPolicyIDEnum.TIME_DNSET_1.intValue(), null);
                        DeviceManager.getInstance().setDevicePolicy(mDeviceId, DefaultPolicyIDEnum.TIME_DNSET_2.intValue(), null);
                    }
                });
            });
        }
        infraredModeSelectDialog.show();
    }

    /**
     * Exits unless already exiting or in AP mode.
     */
    @Override
    public void appBackgroudFinish() {
        Log.e(TAG, "appBackgroudFinish");
        if (!exit && !apMode) {
            exit();
        }
    }

    /**
     * Applies a play mode: cruise stops, the view resets its camera id and the mode is selected;
     * human-region and normal modes get their layout and cruise back, other modes their height and
     * single-screen view. The light view and quality button are then moved to the parent the new
     * mode needs.
     */
    private void switchPlayMode(Integer playMode) {
        pauseElectronicCruise();
        if (hmMediaRenderView != null) {
            hmMediaRenderView.resetGLRenderCamId();
        }
        currentMode = playMode;
        selectPlayModel(playMode);

        if (playMode == VideoPlayMode.getHumanRegionMode()) {
            setZoomIconLayout(playMode);
            initHumanRegionUI();
            if (middle_control_layout != null) {
                if (isClickPreset) {
                    middle_control_layout.setVisibility(isDoubleScreenPlay ? View.GONE : View.VISIBLE);
                } else {
                    middle_control_layout.setVisibility(View.VISIBLE);
                }
            }
            checkShowZoomIcon();
            defaultElectronicCruise();
            if (hasMultipleCamera && orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
                hmMediaRenderView.showLand3DPosition(true);
            }
        } else {
            if (playMode == VideoPlayMode.getNormalMode()) {
                setZoomIconLayout(playMode);
                defaultElectronicCruise();
                if (middle_control_layout != null) {
                    middle_control_layout.setVisibility(View.VISIBLE);
                }
            }
            if (mCameraBean != null && !mCameraBean.supportRectifyAbility()) {
                double_screen_title_rl.setVisibility(View.VISIBLE);
                title_rl.setVisibility(View.GONE);
            }
            setVideoHeight();
            if (hmMediaRenderView != null && !isDoubleScreenPlay) {
                hmMediaRenderView.setVideoScreenMode(getSingleVideoScreenMode());
                hmMediaRenderView.enableGestureZoom(true);
            }
        }
        if (mNew_light_setting != null) {
            ViewParent myParent = mNew_light_setting.getParent();
            //ViewParent必须转换为ViewGroup才有removeView方法；
            if (myParent != null) {
                ViewGroup vg = (ViewGroup) myParent;
                //先从原父布局中移除，否则addView时会因已有父布局而出错
                vg.removeView(mNew_light_setting);
            }
            if (rootLayout != null) {
                rootLayout.addView(mNew_light_setting);
            }
        }
        if (quality_btn_ll != null) {

            ViewParent qualityLayoutParent = quality_btn_ll.getParent();
            if (qualityLayoutParent != null) {
                ViewGroup parent = (ViewGroup) qualityLayoutParent;
                parent.removeView(quality_btn_ll);
            }
            recordCapturePromptLayoutParent.removeView(quality_btn_ll);
            if (playMode == VideoPlayMode.getImmersionMode()) {
                if (immersionModeFragment != null) {
                    immersionModeFragment.addQualityView(quality_btn_ll);
                }
            } else {
                recordCapturePromptLayoutParent.addView(quality_btn_ll);
                if (playMode == VideoPlayMode.getNormalMode()) {
                    setImmersionLayoutView();
                }
            }

        }

    }

    private void startTimerForSpecified(final int operationType) {
        mCameraBean = viewerDevice.getCameraBean(true);

        // Only lens zoom (bit 2) steps here; with a maximum of 3 a hold from 1.0 reaches 3.0 after
        // 20 steps, about 2 s.
        if ((mCameraBean.getZoomAbility() & 2) != 2) {
            return;
        }
        int zoomVal = DeviceManager.getInstance().getZoomMax(mDeviceId);
        // Each pass steps once, up to the lens's greatest zoom. The timer below calls this
        // method again after 100 ms, so a long press keeps stepping until stopTimerForSpecified
        // disposes the pending timer.
        changeZoomForSpecified(operationType, zoomVal);
        // 长按期间每100ms继续变焦一次
        getZoomValTimerDisposable = Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> startTimerForSpecified(operationType), e -> {

        });

    }

    /**
     * Disposing the newest timer is enough, because each step schedules the next only when it
     * fires.
     */
    private void stopTimerForSpecified() {
        if (getZoomValTimerDisposable != null && !getZoomValTimerDisposable.isDisposed()) {
            getZoomValTimerDisposable.dispose();
        }
    }

    /**
     * Shows the 3D guide once per device with bit 1; the flag is stored when the dialog opens, so
     * it counts as shown even if never closed.
     */
    private void threeNavigation() {
        if ((mCameraBean.getSupport3dpositon() & 2) == 2 && !TextUtils.isEmpty(mDeviceId)) {
            if (!PreferenceHelper.getInstance(this).getBoolean("Showed3DDialog" + mDeviceId, false)) {
                View guideView = View.inflate(this, R.layout.live_video_3d_line_dialog, null);
                LoadingDialog guideDialog = LoadingDialog.getInstance().createDialog(this, guideView, true);
                guideView.findViewById(R.id.close_iv).setOnClickListener(view -> guideDialog.dismiss());
                PreferenceHelper.getInstance(this).putBoolean("Showed3DDialog" + mDeviceId, true);
            }
        }
    }

    /**
     * Opens the schedule editor with the period in a bundle, request code 2020; onActivityResult
     * reloads the interval when it reports a save.
     */
    private void startTimeSlotActivity(MultilightTimeDataBase timeDataBase, boolean isTimerEdit) {
        Intent intent = new Intent(this, TimeSlotSettingActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("MultiLight", timeDataBase);
        intent.putExtra("bundle", mBundle);
        intent.putExtra("timerEdit", isTimerEdit);
        startActivityForResult(intent, 2020);
    }

    private void updateMultiLightStatu(CheckBox checkBox, boolean openFlag, MultilightTimeDataBase bean) {
        // Set before the request so the manager sends the new state.
        bean.setOpenFlag(openFlag);
        mWhiteLightTimePeriodMannage.updateOpenFlag(bean, new LightCallback() {
            @Override
            public void onSuccess() {
                ZJLog.d("updateWhiteLightOpenFlag1", "success lightInterval =" + lightInterval + "  bean = " + bean);
                settingMultiLightNum++;
                bean.setOpenFlag(openFlag);
                checkBox.setChecked(openFlag);
                // All multi-light updates in a batch must succeed before the panel closes. With
                // multiLightRequestNum 3, the third onSuccess hides it, refreshes the interval and
                // resets both counters to 0.
                if (settingMultiLightNum == multiLightRequestNum) {
                    isNetWorkRequest = false;
                    getLightInterval();
                    mNew_light_setting.setVisibility(View.GONE);
                    mLoadingDialog.dismiss();
                    settingMultiLightNum = 0;
                    multiLightRequestNum = 0;
                }
            }

            @Override
            public void onFailure() {
                ZJLog.d("updateWhiteLightOpenFlag2", "onFail lightInterval =" + lightInterval);
                // On failure the checkbox and the slot are flipped back to the state they had before
                // the request, and the batch's counters start again.
                checkBox.setChecked(!openFlag);
                bean.setOpenFlag(!openFlag);
                settingMultiLightNum = 0;
                multiLightRequestNum = 0;
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Closes the IR panel and resends the stored irMode; success clears irAuto and the two timer
     * policies.
     */
    public void autoIRLed(View view){
        progressDialogs();
        infrared_setting.setVisibility(View.GONE);
        if (viewerDevice != null) {
            viewerDevice.setCamIRMode(irMode, new IResultCallback() {
                @Override
                public void onError(int error) {
                    dismissDialog();
                    showToast(R.string.warnning_request_failed);
                }

                @Override
                public void onSuccess() {
                    dismissDialog();
                    irAuto = false;
                    DeviceManager.getInstance().setDevicePolicy(mDeviceId, DefaultPolicyIDEnum.TIME_DNSET_1.intValue(), null);
                    DeviceManager.getInstance().setDevicePolicy(mDeviceId, DefaultPolicyIDEnum.TIME_DNSET_2.intValue(), null);
                }
            });
        }
    }

    /**
     * Saves one JPEG per frame (several for multi-camera views) at quality 100 in the picture
     * folder, named by time and index. A write error stops with code 400; all frames null also
     * give 400; otherwise 200. Disk writes run on the calling thread.
     */
    @ClickTrack
    public void captureImage() {
        List<Bitmap> bitmapList = hmMediaRenderView.captureVideoImages();
        if (bitmapList == null || bitmapList.size() == 0) {
            mHandler.sendEmptyMessage(400);
            return;
        }
        sharePath = "";
        int errorCount = 0;
        for (int index = 0; index < bitmapList.size(); index++) {
            Bitmap bitmap = bitmapList.get(index);
            if (bitmap == null) {
                errorCount++;
                continue;
            }
            FileOutputStream outStream = null;
            try {
                String capturePath = FileUtils.getCareSubDir("Care/app_cache/local/picture").getAbsolutePath() + "/" + DateUtils.getDateTimeString() + "_" + index + ".jpg";
                // Read as isEmpty || (size > 1 && index == 1): with two frames the second file
                // becomes sharePath.
                if (TextUtils.isEmpty(sharePath) || bitmapList.size() > 1 && index == 1) {
                    sharePath = capturePath;
                }
                File captureFile = new File(capturePath);
                outStream = new FileOutputStream(captureFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } catch (Exception e) {
                ZJLog.d("captureImage", "exception = " + e);
                mHandler.sendEmptyMessage(400);
                e.printStackTrace();
                return;
            } finally {
                // The stream is flushed and closed in finally, whether the write worked or not.
                if (outStream != null) {
                    try {
                        outStream.flush();
                        outStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (errorCount >= bitmapList.size()) {
            mHandler.sendEmptyMessage(400);
        } else {
            mHandler.sendEmptyMessage(200);
        }
    }

    /**
     * Opens the camera. On success, firmware whose SDK version is below the number checked and
     * that has an active timer policy restores that policy first; a failure at either step shows a
     * toast and clears the wait state.
     */
    protected void changeDeviceOpenFlag() {
        showWaitDlg();
        if (null != viewerDevice) {
            viewerDevice.setCameraOpenFlag(true, new IResultCallback() {
                @Override
                public void onError(int error) {
                    showToast(R.string.warnning_request_failed);
                    mHandler.post(dismissWaitRunnable);
                }

                @Override
                public void onSuccess() {
                    //旧版本固件且定时计划开启时，先设置定时计划状态
                    if (ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceInfo().getSdkVersion() < 50725120 && MultiLightTimeSelectDialog.isTimerPolicyStatus(mDeviceId)) {
                        MultiLightTimeSelectDialog.setTimerPolicyStatus(mDeviceId, true, new IResultCallback() {
                            @Override
                            public void onError(int error) {
                                showToast(R.string.warnning_request_failed);
                                mHandler.post(dismissWaitRunnable);
                            }

                            @Override
                            public void onSuccess() {
                                setCameraOpenSuccess();
                            }
                        });
                    } else {
                        setCameraOpenSuccess();
                    }
                }

            });
        }
    }

    /**
     * 获取白光灯间隔时间
     */
    protected void getLightInterval() {
        // New devices read the interval from the schedule manager, old ones from DeviceManager;
        // the icon follows.
        if (!isOldDevice) {
            lightInterval = mWhiteLightTimePeriodMannage.getLightInterval(mDeviceId);
        } else {
            lightInterval = DeviceManager.getInstance().getWhiteLightInterval(mDeviceId);
        }
        selectLightImgButIcon();
    }

    /**
     * Closes the IR LED through the matching manager; success sets irAuto.
     */
    public void closeIRLed10(View view) {
        mLoadingDialog.showDialog(this);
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
        // Toggles duplex talk. Starting asks for audio permission (talk starts in its callback),
        // shows the speaking icons, disables the buzzer and unmutes; stopping restores them and
        // calls touchUp. The flag flips after both, and the fragment redraws from it.
        if (!isDuplexTalk) {
            requestAudioPermission();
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
        isDuplexTalk = !isDuplexTalk;
        immersionModeFragment.updateTalkView();
    }

    protected void exit() {
        ZJLog.i(TAG, "exit LiveVideoActivity");
        // The flag goes first so startVideo refuses any late start during release.
        exit = true;
        release();
        finish();
    }

    @Override
    public void failureAlert(FunctionFailureEnum functionFailureEnum) {
        // Toasts for two failure kinds; other kinds are ignored.
        if (functionFailureEnum == FunctionFailureEnum.IN_CRUISE) {
            KdToast.showToast(R.string.preset_function_intelligent_settings_tips5, R.mipmap.preset_cruising_warning_icon);
        } else if (functionFailureEnum == FunctionFailureEnum.THREE_D_NOT_SUPPORTED_ZOOM) {
            ToastUtils.showCustomLayout(this, R.string.threed_not_supported_zoom);
        }
    }

    /**
     * Inflates the layout with data binding and gives it a LiveVideoHandler; onCreate passes the
     * root view to setContentView.
     */
    public View getLayoutRes() {
        LiveVideoBaseBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.live_video_main, null, false);
        binding.liveVideoLayout.setHandler(new LiveVideoHandler());
        return binding.getRoot();
    }

    /**
     * Returns 1 for several lenses, 2 for one lens whose minimum focal length is below its maximum
     * (say 2.8 to 12), and 0 otherwise or with no lenses. The camera bean and lens list are loaded
     * first when missing.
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

    /**
     * Sets gotoSetting, which keeps event 1053 from exiting and can make onStart skip initIrLed.
     * NVR sub-devices open their own settings with the parent id, the part before the last '_'
     * ("NVR1_3" gives "NVR1"); others open device settings through the launcher.
     */
    public void gotoSetting() {
        gotoSetting = true;
        if (isNvrSubDevice) {
            Intent intent = new Intent(this, NvrSubDeviceSettingActivity.class);
            intent.putExtra("groupId", groupId);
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
            launcher.launch(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMainThread(EventMessage event) {
        // Main-thread events: 1053 exits unless in AP mode, stopped or in settings; 1031 marks the
        // hub disconnected when it is; 1052 refreshes the DAC list; 1020 renames the device.
        switch (event.getEventType()) {
            case 1053:
                if (!apMode) {
                    if (!onStop && !gotoSetting) {
                        exit();
                    }
                }
                break;
            case 1031:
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
                if (TextUtils.isEmpty(newName)) {
                    return;
                }
                this.deviceName = newName;
                double_screen_camera_name.setText(newName);
                camera_name.setText(deviceName);
                land_camera_name.setText(deviceName);
                break;
        }
    }

    /** A camera's alarm while live video shows comes as the weak notice: the banner tells of it until tapped or closed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeakNotice(BusNotifyEvent notice) {
        weakDeviceId = notice.getEvent().getDeviceId();
        ((TextView) weak_alarm_view.findViewById(R.id.message_type_tv)).setText(
                MessageTypeAdapter.getTypeName(this, notice.getEvent().getEventType()));
        ((TextView) weak_alarm_view.findViewById(R.id.message_info_tv)).setText(DeviceManager.getInstance().getDeviceName(weakDeviceId));
        weak_alarm_view.setVisibility(View.VISIBLE);
        weak_alarm_view.startAnimation(slide_up_alpha_in);
    }

    /**
     * Attaches this activity as click, touch and long-click listener for the controls; picture
     * doorbells hide the full-screen button. The mic views get both touch and long-click
     * listeners, which onTouch and onLongClick split between duplex and hold-to-talk.
     */
    public void initEvent() {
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

    /**
     * Opens the stream in the view (fish-eye cameras use VR mode SideHemisphereCamber), shows the
     * failure view if play times out before the first frame, attaches the listeners, then starts
     * loading through initLoadingVideoUI.
     */
    public void initHmGLMediaView() {
        VRMode vrMode = VRMode.None;
        if (fishEyeCamera) {
            vrMode = VRMode.SideHemisphereCamber;
        }
        hmMediaRenderView.initStream(mDeviceId, vrMode, hasMultipleCamera, null, this, new ZJMediaRenderView.PlayCallback() {
            @Override
            public void onPlayState(VODTypeEnum vodTypeEnum, int playState) {
                // Only before the first frame; a timeout during playback is not shown here.
                if (!isVideoPlay && playState == ErrorEnum.TIME_OUT.intValue()) {
                    isLowPower = false;
                    connect_fail_view.setVisibility(View.VISIBLE);
                    loading_video_layout.setVisibility(View.GONE);
                    mHandler.post(dismissWaitRunnable);
                    if (immersionModeFragment != null) {
                        immersionModeFragment.showConnectFailView();
                    }
                }
            }
        });
        hmMediaRenderView.switchVRMode(vrMode);
        if (hasMultipleCamera) {
            hmMediaRenderView.setOnInnerGLSurfaceViewChangedListener(LiveVideoActivity.this::onCameraChanged);
        }
        hmMediaRenderView.setFailureLisener(LiveVideoActivity.this);
        hmMediaRenderView.setVideoRateLisener(LiveVideoActivity.this);
        hmMediaRenderView.setOnAutoPtzListener(isOpenAutoTracker -> onCruiseStateChanged(isOpenAutoTracker));
        initLoadingVideoUI();
    }
    /**
     * Wires the three rockers; each refuses with a toast during intelligent cruise. The portrait
     * rocker drives the fish-eye joystick, the electronic PTZ of rectify cameras or the device
     * PTZ; both landscape rockers always drive the device PTZ at speed 10. Stop is skipped while a
     * preset cruise runs.
     */
    protected void initRockerView() {
        rocker_view.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rocker_view.setDirectionMode(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.RockerCallback() {

            @Override
            public void onDirection(RockerView.Direction direction) {
                // 智能巡航进行中时只提示，不响应方向操作
                if(ZJViewerSdk.getInstance().getPresetInstance(LiveVideoActivity.this).isSupportIntelligentCruise(mDeviceId) && presetFragment != null) {
                    if(presetFragment.isCruiseEnabled() && presetFragment.isCruising()) {
                        KdToast.showToast(R.string.preset_function_intelligent_settings_tips5, R.mipmap.preset_cruising_warning_icon);
                        return;
                    }
                }
                switch (direction) {
                    case DIRECTION_UP:
                        control_up_pressed_iv.setVisibility(View.VISIBLE);
                        control_left_pressed_iv.setVisibility(View.GONE);
                        control_right_pressed_iv.setVisibility(View.GONE);
                        control_down_pressed_iv.setVisibility(View.GONE);
                        if(fishEyeCamera) {
                            // On fish-eye cameras up and down zoom the picture instead of moving
                            // it.
                            VirtualJoysticControlStart(VRVirtualJoysticDirection.ScalePlus);
                        } else if(mCameraBean.supportRectifyAbility()) {
                            // Electronic PTZ with arguments 10 and 20; the last flag is true only
                            // in rectify mode.
                            hmMediaRenderView.startPtzMove(PTZCtrlTypeEnum.UP, 10, 20, currentMode == VideoPlayMode.getRectifyMode());
                        } else {
                            // Device PTZ with 360 and ctrlPtzSpeed.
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

            @Override
            public void onCenter() {
                control_left_pressed_iv.setVisibility(View.GONE);
                control_right_pressed_iv.setVisibility(View.GONE);
                control_up_pressed_iv.setVisibility(View.GONE);
                control_down_pressed_iv.setVisibility(View.GONE);
            }

            @Override
            public void onStop() {
                control_left_pressed_iv.setVisibility(View.GONE);
                control_right_pressed_iv.setVisibility(View.GONE);
                control_up_pressed_iv.setVisibility(View.GONE);
                control_down_pressed_iv.setVisibility(View.GONE);
                if(fishEyeCamera) {
                    VirtualJoysticControlStop();
                } else if(mCameraBean.supportRectifyAbility()) {
                    hmMediaRenderView.stopPtzMove();
                } else if(presetFragment == null || !presetFragment.isCruising()) {
                    // 巡航中不停止云台
                    viewerDevice.stopCtrlPtz(null);
                }
            }
        });

        land_left_rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // Unlike the portrait rocker this one has no fish-eye or rectify branch.
        land_left_rocker.setDirectionMode(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.RockerCallback() {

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
                if(presetFragment == null || !presetFragment.isCruising())
                    viewerDevice.stopCtrlPtz(null);

            }
        });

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
                // Stop logic matches the landscape left rocker: device stop unless cruising.
                if(presetFragment == null || !presetFragment.isCruising())
                    viewerDevice.stopCtrlPtz(null);

            }
        });
    }

    /**
     * Reads the Intent and the device: ids, names, double-screen, sharing, AP mode, fish-eye,
     * preset info and type. onCreate and onNewIntent call it before the player is built.
     */
    protected void initValue(Intent intent) {
        isNvrSubDevice = intent.getBooleanExtra("intent_sub_device", false);
        subDeviceID = intent.getStringExtra("intent_sub_device_id");
        groupId = intent.getStringExtra("groupId");
        deviceName = intent.getStringExtra("device_name");
        channelId = intent.getIntExtra("intent_sub_device_channel_id", -1);
        mDeviceId = intent.getStringExtra("deviceId");
        isDoubleScreenPlay = VideoPlayMode.isDoubleScreenMode(mDeviceId);
        isShared = DeviceManager.getInstance().isShareDevice(mDeviceId);
        apMode = intent.getBooleanExtra("ap_mode", false);
        ZJLog.i("LiveVideoActivity", "deviceId:" + mDeviceId + ",isShared:" + isShared + ",apMode:" +
                apMode);
        fishEyeCamera = DeviceManager.getInstance().isFishEyeDevice(mDeviceId);
        // Weak notices are on while this screen exists; onDestroy turns them off.
        NotificationManager.getInstance().setWeakNotice(true);

        IZJViewerDevice device = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId);
        deviceInfo = device.getDeviceInfo();
        presetInfo = device.getPresetInfo();
        deviceType = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceInfo().getDeviceType();
        CameraBean cameraBean;
        if (device.isZoomDevice()) {
            cameraBean = device.getCameraBean(true);
        } else {
            cameraBean = device.getCamInfo();
        }
        //设备不支持调焦能力时，zoomScale返回默认值1.0
        if (cameraBean.getZoomAbility() == 0) {
            currVideoZoomScale = 1;
        } else if ((cameraBean.getZoomAbility() & 2) == 2) {
            // Lens zoom (bit 2) starts from the camera's current zoom, and a reported 0 becomes
            // 1.0.
            double zoomScale = cameraBean.getCurZoom();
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
        // Several cameras count only with work type 0; this selects the multi-camera screen modes.
        hasMultipleCamera = (camCount > 1 && workType == 0);
    }

    /**
     * Wires the rest of the screen. It needs viewerDevice, video_bg_rl and pageFunctionModel from
     * earlier steps, and sets sizes, listeners, the stream view, rockers, last image, IoT list, 4G
     * tips, zoom, presets and the default tab.
     */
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
        // The play-mode buttons show only for double-screen devices.
        if (isDoubleScreenPlay) {
            playModeSwitch.setVisibility(View.VISIBLE);
            changePlayMode.setVisibility(View.VISIBLE);
        } else {
            playModeSwitch.setVisibility(View.GONE);
            changePlayMode.setVisibility(View.GONE);
        }
        changePlayMode.setOnClickListener(this);
        playModeSwitch.setOnClickListener(this);
        // The landscape buzzer shows only with one-key alarm; the mode switch there is hidden
        // either way.
        if (DeviceAbilityTools.isSupportOneKeyAlarm(mDeviceId)) {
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
        if (video_bg_params != null) {
            video_bg_params.width = mDisplayWidth;
        }
        if (fishEyeCamera) {
            setAlarmMarginTop(true);
            StatusBarBuilder.with(this).light(true).apply();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
        // Landscape prompt width is three fifths of the display height: 2340 px gives 1404 px.
        layoutParams.width = mDisplayHeight * 3 / 5;
        land_record_capture_prompt_layout.setLayoutParams(layoutParams);
        initEvent();
        ZoomInTouchListener zoomInListener = new ZoomInTouchListener();
        ZoomOutTouchListener zoomOutListener = new ZoomOutTouchListener();
        land_small_zoom.setOnTouchListener(zoomOutListener);
        land_big_zoom.setOnTouchListener(zoomInListener);
        // Sets deviceOpenFlag, which the wake-up callback started by initHmGLMediaView reads.
        refreshDeviceCloseView(device_close_rl, device_switch, open_device_tv);

        initHmGLMediaView();
        initRockerView();
        setTouchListener();


        List<StreamBean> streamBeanList = viewerDevice.getCamInfo().getStreamerList();
        float width = 0;
        float height = 0;
        if (streamBeanList != null && streamBeanList.size() > 0) {
            width = streamBeanList.get(0).getVideoParam().getVideoWidth();
            height = streamBeanList.get(0).getVideoParam().getVideoHeight();
        }
        // 16:9 unless the first stream reports a size; 1920 × 1080 gives 1.78, so a 606 px tall
        // video asks for a 1077 px wide last image.
        float aspectRatio = 1.7777778f;
        if (width != 0 && height != 0) {
            aspectRatio = width / height;
        }
        if (!isDoubleScreenPlay) {
            int listOneHeight = video_bg_params.height;
            int listOneWidth = (int) (listOneHeight * aspectRatio);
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

        if (deviceInfo.isSupport4G() && !is4GDeviceWired()) {
            deviceTrafficTips(mDeviceTrafficTips);
            //初始化4g设备流量通知监听者
            ZJViewerSdk.getInstance().unregister4GPackageNoticeListener(m4GPackageNoticeListener);
            ZJViewerSdk.getInstance().register4GPackageNoticeListener(m4GPackageNoticeListener = new I4GPackageNoticeListener() {
                @Override
                public void on4GPackageNotice(String deviceId, String msg, I4GNoticeType noticeType) {
                    ZJLog.d("on4GPackageNotice", "noticeType = " + noticeType);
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
                    // Every notice posts event 1013, whatever its type.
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
        // Zoom is bound before presets, whose callbacks set its zoom; the function fragment exists
        // before initDeviceView may show it.
        initMonitorTimePeriodEvent();
        setFunctionFragment(false);
        initPresetLayout();
        initDeviceView();
    }

    /**
     * In landscape, a tap toggles the top and bottom bars unless a panel is open, and schedules
     * the hide 5000 ms after showing.
     */
    public void landscapeViewAnimate() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (relative_up.getVisibility() == View.GONE) {
                if (isLandRockerShowing || isLandZoomShowing) {

                } else {
                    relative_up.startAnimation(slide_up_in);
                    relative_up.setVisibility(View.VISIBLE);
                    relative_down.startAnimation(slide_bottom_in);
                    relative_down.setVisibility(View.VISIBLE);
                }
                mHandler.postDelayed(hideBarsRunnable, 5000);

                orientationStatus = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                if (isLandRockerShowing || isLandZoomShowing) {

                } else {
                    relative_up.startAnimation(slide_up_out);
                    relative_up.setVisibility(View.GONE);
                    relative_down.startAnimation(slide_bottom_out);
                    relative_down.setVisibility(View.GONE);
                }

                mHandler.removeCallbacks(hideBarsRunnable);
            }

        }

    }

    /**
     * Builds the SDK instances and reads the capabilities. immersionModeFragment must already
     * exist, as the device name is set on it. supportRd is true when a hub is supported or
     * connected.
     */
    protected void loadDeviceConfig(String deviceId) {
        izjViewerIoT = ZJViewerSdk.getInstance().newIoTInstance(deviceId);
        viewerDevice = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId);
        zoomDevice = viewerDevice.isZoomDevice();
        mCameraBean = viewerDevice.getCameraBean(true);
        isOldDevice = ZJViewerSdk.getInstance().getOldInstance().isOldDevice(mDeviceId);
        isDuplex = DeviceAbilityTools.isDuplex(mDeviceId);
        if (isOldDevice) {
            // Only the matching light manager is created.
            oldLedTimerManager = new OldLedTimerManager(mDeviceId);
        } else {
            ledTimerManager = new LedTimerManager(mDeviceId);
        }
        mDeviceStrategyManager = new DeviceStrategyManager(mDeviceId);
        deviceInfo = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = deviceInfo.getDeviceName();
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = getString(R.string.default_new_device_name);
        }
        immersionModeFragment.setDeviceName(deviceName);
        CameraBean cameraBean = viewerDevice.getCamInfo();
        InnerIoTInfo innerIoTInfo = izjViewerIoT.getInnerIoTInfo();
        IoTHubInfo hubInfo = izjViewerIoT.getIoTHubInfo();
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
        // Reloads the light interval when the schedule editor reports a saved period.
        if (resultCode == TimeSlotSettingActivity.RESULT_TIME_SLOT_SAVED && data != null) {
            getLightInterval();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        // Any click except the play-mode buttons brings the middle controls back.
        if (id != R.id.video_paly_mode_iv&&id != R.id.play_mode_select){
            if (middle_control_layout.getVisibility() == View.GONE){
                middle_control_layout.setVisibility(View.VISIBLE);
            }
        }
        if (id == R.id.back_ll || id == R.id.double_screen_back_ll) {
            onLiveVideoEvent();
            exit();
        } else if (id==R.id.live_video_setting_iv||id==R.id.double_screen_live_video_setting_iv) {
            gotoSetting();
            // 声音关开
        } else if (id == R.id.sound_imgBtn||id == R.id.landscape_sound_image) {
            soundOfforOn();
        } else if (id == R.id.video_ic_buzzer_layout||id==R.id.land_video_ic_buzzer_layout
                   ||id==R.id.land_video_ic_buzzer_countdown){
            if (videoFunctionFragment!=null){
                videoFunctionFragment.onBuzzerClick(this);
            }
        }
        // 录像
        else if (id == R.id.record_imgBtn ||id==R.id.landscape_record_video) {
            if (recording) {
                stopRecordVideo();
            } else {
                startRecordVideo();
            }
            // 拍照
        } else if (id == R.id.capture_imgBtn||id == R.id.landscape_cap_img) {
            captureImage();
        }
        // 全屏/竖屏
        else if (id == R.id.fullScreen_imgBtn) {
            // Goes landscape, then changeScreen unlocks rotation after 2 s when auto-rotate is on.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            changeScreen();
        }else if (id==R.id.custom_time_period_iv) {
                // Timer devices open the schedule dialog when it exists; otherwise the period
                // panel opens with code 108.
                if (isTimer){
                    if (multiLightTimeSelectDialog!=null) {
                        multiLightTimeSelectDialog.createDialog();
                        return;
                    }
                }
                lightInterval = 108;
                setSelectIrMode();
        } else if (id == R.id.land_back_ll) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            changeScreen();
        } else if (id == R.id.quality_btn_ll || id == R.id.land_quality_btn_ll) {
                // Flips the stream: false to true plays the VGA sub stream, index 1.
                isSubStream = !isSubStream;
                //防止切换过程中继续操作
                disable_view.setVisibility(View.VISIBLE);
                setVideoStreamUI(false, isSubStream);
                // Stored per device under the device id plus "one_video_stream". For a device id
                // "A1" the key is "A1one_video_stream", holding the stream index: 0 HD, 1 VGA.
                PreferenceHelper.getInstance(this).putInt(mDeviceId + "one_video_stream", isSubStream ? 1 : 0);
        } else if (id == R.id.land_control_img_rl) {
            //关闭镜像导航
            if (isLandRockerShowing) {
                land_control_img.setImageResource(R.drawable.land_control_image_off);
                land_left_rocker_rl.setVisibility(View.GONE);
                land_right_rocker_rl.setVisibility(View.GONE);
                //横屏导航界面隐藏
                if (relative_down.getVisibility()==View.GONE){
                    relative_down.startAnimation(slide_bottom_in);
                    relative_down.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacks(hideBarsRunnable);
                    mHandler.postDelayed(hideBarsRunnable,5000);
                }
                land_zoom_layout.setVisibility(View.GONE);
            } else {
                isLandZoomShowing = false;
                navigation_3d.setChecked(false);
                mHandler.removeCallbacks(hideBarsRunnable);
                //打开镜像导航
                land_control_img.setImageResource(R.drawable.land_control_image_on);
                if (!isLandZoomShowing){
                    if (relative_down.getVisibility()==View.VISIBLE) {
                        relative_down.startAnimation(slide_bottom_out);
                        relative_down.setVisibility(View.GONE);
                    }
                }
                relative_up.setVisibility(View.VISIBLE);
                land_right_rocker_rl.setVisibility(View.VISIBLE);
                setLandZoomLayoutDirection(RelativeLayout.ALIGN_PARENT_START);
            }
            // Flipped after either branch, so the check above saw the old state.
            isLandRockerShowing = !isLandRockerShowing;
        } else if (id == R.id.record_capture_prompt_look||id == R.id.land_record_capture_prompt_look) {
            // 点击图片或视频提示的查看按钮
            if (promptType == 1)
                startActivity(new Intent(this, LocalAlbumActivity.class).putExtra("type", 1));
            else if (promptType == 2)
                startActivity(new Intent(this, LocalAlbumActivity.class).putExtra("type", 2));

            // Only the landscape prompt is hidden here.
            if (land_record_capture_prompt_layout.getVisibility()==View.VISIBLE) {
                land_record_capture_prompt_layout.startAnimation(alpha_out);
                land_record_capture_prompt_layout.setVisibility(View.GONE);
            }
        } else if (id == R.id.record_capture_prompt_share||id ==R.id.land_record_capture_prompt_share) {
            onRecordCaptureShare();
        } else if (id==R.id.new_light_ok_btn) {
            setIrMode();
        } else if (id == R.id.record_capture_prompt_close||id==R.id.land_record_capture_prompt_close) {
            mHandler.removeCallbacks(hideRunnable);
            hidePrompt();
        } else if (id == R.id.ptz_imgBtn) { // 云台控制按钮
            isClickPreset = false;
            clickPtzBtn();
            isShowSlidingView(true);
            ptz_imgBtn.setSelectedStatus(true);
            mic_imgBtn.setSelectedStatus(false);
            dac_imgBtn.setSelectedStatus(false);
        } else if (id == R.id.mic_imgBtn) { // 双向语音按钮
            isClickPreset = false;
            ptz_layout.setVisibility(View.GONE);
            ptz_ability_layout.setVisibility(View.GONE);
            mic_layout.setVisibility(View.VISIBLE);
            dac_layout.setVisibility(View.GONE);
            control_content_layout.setVisibility(View.GONE);
            mic_imgBtn.setSelectedStatus(true);
            ptz_imgBtn.setSelectedStatus(false);
            dac_imgBtn.setSelectedStatus(false);
            dunction_imgBtn.setSelectedStatus(false);
            play_back_btn.setSelectedStatus(false);
            isShowSlidingView(false);
        } else if (id == R.id.dac_imgBtn) { // 开关锁按钮
            isClickPreset = false;
            ptz_layout.setVisibility(View.GONE);
            mic_layout.setVisibility(View.GONE);
            dac_layout.setVisibility(View.VISIBLE);
            ptz_ability_layout.setVisibility(View.GONE);
            control_content_layout.setVisibility(View.GONE);
            dac_imgBtn.setSelectedStatus(true);
            mic_imgBtn.setSelectedStatus(false);
            ptz_imgBtn.setSelectedStatus(false);
            dunction_imgBtn.setSelectedStatus(false);
            play_back_btn.setSelectedStatus(false);
            isShowSlidingView(false);
        } else if (id == R.id.dunction_imgBtn) { // 功能选择
            ptz_layout.setVisibility(View.GONE);
            mic_layout.setVisibility(View.GONE);
            dac_layout.setVisibility(View.GONE);
            ptz_ability_layout.setVisibility(View.GONE);
            setFunctionFragment(true);
            dunction_imgBtn.setSelectedStatus(true);
            dac_imgBtn.setSelectedStatus(false);
            mic_imgBtn.setSelectedStatus(false);
            ptz_imgBtn.setSelectedStatus(false);
            play_back_btn.setSelectedStatus(false);
            isShowSlidingView(false);
        } else if (id == R.id.play_back_btn) { // 回放
            isGotoTimerLine = true;
            // Fish-eye cameras stop the stream before playback opens; the flag makes the next
            // onStart skip initIrLed.
            if (fishEyeCamera) {
                hmMediaRenderView.stopStream();
            }
            Intent timerLineIntent = new Intent(this, TimerLineActivity.class);
            timerLineIntent.putExtra("groupId", DeviceManager.getInstance().getGroupId(mDeviceId));
            timerLineIntent.putExtra("deviceId", mDeviceId);
            timerLineIntent.putExtra("from_live_video", fishEyeCamera);
            timerLineIntent.putExtra("device_name", DeviceManager.getInstance().getDeviceName(mDeviceId));
            timerLineIntent.putExtra("time_line_mode",1003);
            timerLineIntent.putExtra("isfisheyecamera",DeviceManager.getInstance().isFishEyeDevice(mDeviceId));
            startActivity(timerLineIntent);
        } else if (id == R.id.no_dac_view) {  // 防止误触摸 详情界面
            // AP mode cannot open the store page; otherwise the page URL gets the current
            // language.
            if (apMode) {
                showToast(R.string.ap_mode_not_visit_dac_detail_tips);
            } else {
                Intent intent = new Intent(this, OtherWebPageActivity.class);
                intent.putExtra("web_url", String.format(WebUrls.customerServiceUrl(), ZJUtil.getCurLanguage()));
                intent.putExtra("title", getString(R.string.tabbar_store_title));
                startActivity(intent);
            }

        } else if (id == R.id.light_setting) { // 防止误触摸
            light_setting.setVisibility(View.GONE);
        } else if (id == R.id.infrared_setting) { // 防止误触摸
            infrared_setting.setVisibility(View.GONE);
        } else if (id == R.id.light_cancel_btn) { // 系统设置相关
            light_setting.setVisibility(View.GONE);
        } else if (id == R.id.new_light_cancel_btn) { // 系统设置相关
            // Cancel reloads the saved interval, dropping a choice not yet applied.
            lightInterval = mWhiteLightTimePeriodMannage.getLightInterval(mDeviceId);
        } else if (id == R.id.ir_cancel_btn) { // 系统设置相关
            infrared_setting.setVisibility(View.GONE);
        } else if (id == R.id.weak_alarm_view) {
            if (weak_alarm_view.getVisibility()==View.VISIBLE) {
                weak_alarm_view.startAnimation(slide_up_alpha_out);
                weak_alarm_view.setVisibility(View.GONE);
            }
            // Opens another device's video when the current id is not the pair id and a pair id
            // exists, the current id is empty or the alarm came from another device. With no pair
            // id, alarm "B" and current "A" it opens "B"; an alarm from "A" only shows a toast.
            if (!mDeviceId.equals(pairDeviceId) && (!TextUtils.isEmpty(pairDeviceId) || TextUtils.isEmpty(mDeviceId) || !mDeviceId.equals(weakDeviceId))) {
                Intent intent = new Intent(this, PushRealTimeVideoActivity.class);
                intent.putExtra("state", -1);
                intent.putExtra("deviceId", TextUtils.isEmpty(pairDeviceId) ? weakDeviceId : pairDeviceId);
                startActivity(intent);
                // Marked stopped so onStart reloads the video when the user returns.
                onStop = true;
                hmMediaRenderView.stopStream();
            } else {
                showToast(getString(R.string.weak_notice_watch_video_tips, deviceName));
            }
        } else if (id == R.id.weak_close_btn) {
            if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                weak_alarm_view.startAnimation(slide_up_alpha_out);
                weak_alarm_view.setVisibility(View.GONE);
            }
        } else if (id == R.id.time_slot_1) { // 时间段1
            MultilightTimeDataBase base = getCurrentTimeSlot(DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue());
            if (base != null) {
                onMultiLightClick(base);
            }
        } else if (id == R.id.time_slot_2) { // 时间段2
            // The second slot uses policy TIME_WHITE_LAMP_CTRL_3.
            MultilightTimeDataBase base = getCurrentTimeSlot(DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_3.intValue());
            if (base != null) {
                onMultiLightClick(base);
            }
        } else if (id == R.id.electronic_zoom_icon) { // 电子缩放
            if (this.hmMediaRenderView!=null && change_video_zoom!=null) {
                change_video_zoom.setVisibility(View.VISIBLE);
                setChangeVideoZoom();
                // Lens zoom devices show their current lens scale.
                if ((mCameraBean.getZoomAbility() & 0x02) == 0x02) {
                    change_video_zoom.setZoom(this.currVideoZoomScale);
                }
            }
        }else if (id==R.id.live_direction_recovery_view) {
            if (presetFragment!=null){
                presetFragment.recoverDirection();
            }
        }else if (id == R.id.added_preset_icon) {
            isClickPreset = true;
            showPresetFragment(true);
        } else if(id == R.id.video_paly_mode_iv||id == R.id.play_mode_select){
            if (videoPlayModeSelector==null){
                videoPlayModeSelector = new VideoPlayMode();
            }
            videoPlayModeSelector.show(this,mDeviceId,!hasMultipleCamera);
            videoPlayModeSelector.setOnModeSelectListener(new OnPlayModeSelectListener() {
                @Override
                public void onModeSelected(int index) {
                    // Reselecting the current mode does nothing.
                    if (currentMode==index){
                        return;
                    }
                    pauseElectronicCruise();
                    if (hmMediaRenderView!=null){
                        hmMediaRenderView.resetGLRenderCamId();
                    }
                    currentMode = index;
                    if (getScaleType() == 1){
                        change_video_zoom.setZoom(1.0);
                        // this::resetZoomScale is the listener's own method below, which resets
                        // the zoom with false and 1.0 one second after the slider reset.
                        mHandler.postDelayed(this::resetZoomScale,1000);
                    }
                    if (index == VideoPlayMode.getSingleMode()){
                        if ( ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().getRectifyAbility() ==1){
                            double_screen_title_rl.setVisibility(View.GONE);
                            mHuman_region_title_rl.setVisibility(View.VISIBLE);
                        }else {
                            double_screen_title_rl.setVisibility(View.VISIBLE);
                            mHuman_region_title_rl.setVisibility(View.GONE);
                        }
                        title_rl.setVisibility(View.GONE);
                        setVideoHeight();
                        if (hmMediaRenderView != null) {
                            hmMediaRenderView.setVideoScreenMode(getSingleVideoScreenMode());
                            // Multi-lens devices do not get gesture zoom in single mode.
                            if (getScaleType() == 1) {
                                hmMediaRenderView.enableGestureZoom(false);
                            } else {
                                hmMediaRenderView.enableGestureZoom(true);
                            }
                        }
                        setImmersionLayoutView();
                        if (middle_control_layout!=null){
                            middle_control_layout.setVisibility(View.VISIBLE);
                        }
                        defaultElectronicCruise();
                    }else if (index == VideoPlayMode.getHumanRegionMode()){
                        initHumanRegionUI();
                        setImmersionLayoutView();
                        if (middle_control_layout!=null){
                            // Preset clicked: visible except on double-screen devices; otherwise
                            // visible.
                            middle_control_layout.setVisibility(isClickPreset?!isDoubleScreenPlay?View.VISIBLE:View.GONE:View.VISIBLE);
                        }
                        defaultElectronicCruise();
                        if (hasMultipleCamera&&orientationStatus == Configuration.ORIENTATION_PORTRAIT){
                            hmMediaRenderView.showLand3DPosition(true);
                        }
                    }else if (index == VideoPlayMode.getMultiScreenMode() || index == VideoPlayMode.getImmersionMode()){
                        if (video_bg_rl!=null) {
                            video_bg_rl.removeAllViews();
                        }
                        selectPlayModel(index);
                        setImmersionLayoutView();
                        if (hasMultipleCamera&&orientationStatus == Configuration.ORIENTATION_PORTRAIT){
                            hmMediaRenderView.showLand3DPosition(true);
                        }
                    }
                    if (change_video_zoom!=null){
                        change_video_zoom.restoreZoom();
                    }
                }
                private void  resetZoomScale(){
                    hmMediaRenderView.setZoomScale(false,1.0);
                }
            });
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-lays out for the new orientation. Prompts are cleared; double-screen devices lose
        // every pending mHandler callback, and the recording clock is reposted after that so it
        // keeps running.
        mHandler.removeCallbacks(hideRunnable);
        hidePrompt();
        if (isDoubleScreenPlay) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (recording) {
            mHandler.removeCallbacks(mTimeRunnable);
            mHandler.post(mTimeRunnable);
        }

        orientationStatus = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        hmMediaRenderView.orientationChanged(orientationStatus);
        // Double screen mode when the global mode differs from the device's mode, single
        // otherwise.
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
            // Landscape: cruise stops, the window goes full screen, the video fills the parent,
            // portrait parts hide and the bars auto-hide after 5000 ms.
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
            // FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS let the video reach the screen edges.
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
            // On notched screens the quality button and the mic move in by the notch width, the
            // mic keeping an extra 15 dp.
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
            mHandler.postDelayed(hideBarsRunnable, 5000L);
            hmMediaRenderView.setSupportGestureDetector(true);
            hmMediaRenderView.switchVRMode(VRMode.SideHemisphereEx);
            hmMediaRenderView.resetGLRenderCamId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the screen for the Intent's device. isLowPower starts true so status events wait
        // until loading clears it. Display size is measured before initDoubleVideoPlay builds
        // views that use it. Both config listeners and the status listener are registered here and
        // removed in onDestroy.
        super.onCreate(savedInstanceState);
        isLowPower = true;
        setContentView(true, getLayoutRes());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDisplayWidth = dm.widthPixels;
        mDisplayHeight = dm.heightPixels;
        initValue(getIntent());
        initDoubleVideoPlay();
        threeNavigation();
        setIsBackgroundCall(true);
        BasicActivity.Companion.registerActivity(this);
        liveVideoIDeviceCfgUpdateListener = new DeviceConfigListener(this, mDeviceId);
        ZJViewerSdk.getInstance().registerDeviceCfgUpdateListener(liveVideoIDeviceCfgUpdateListener);
        ZJViewerSdk.getInstance().registerDeviceCfgUpdateListener(this);
        ZJViewerSdk.getInstance().registerDeviceStatusListener(this);
        // 加载插屏广告.
        AdManager.INSTANCE.showAdByCode(this,"live_interstitial");
    }


    @Override
    protected void onDestroy() {
        ZJLog.i(TAG, "onDestroy");
        // A held zoom button's pending step is disposed first.
        stopTimerForSpecified();
        BaseApplication.getInstance().removeActivity(this);
        if (presetFragment != null) {
            presetFragment.onDestroy();
        }
        // trafficTipsCountdown is static, so this resets it for every instance, not just this one.
        trafficTipsCountdown = 0;
        super.onDestroy();
        if (vrPtzTimerTask != null) {
            vrPtzTimerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Removes all sticky events on the default bus, not only this screen's.
        EventBus.getDefault().removeAllStickyEvents();
        NotificationManager.getInstance().setWeakNotice(false);
        // An empty id clears the page id set by selectMode.
        settingGotoPageable("");
        // These unregister calls pair with the three registrations in onCreate and the 4G notice
        // one in initView.
        if (liveVideoIDeviceCfgUpdateListener != null) {
            ZJViewerSdk.getInstance().unregisterDeviceCfgUpdateListener(liveVideoIDeviceCfgUpdateListener);
        }
        ZJViewerSdk.getInstance().unregisterDeviceCfgUpdateListener(this);
        ZJViewerSdk.getInstance().unregisterDeviceStatusListener(this);
        ZJViewerSdk.getInstance().unregister4GPackageNoticeListener(m4GPackageNoticeListener);
    }

    @Override
    public void onDeviceConfigUpdate(String deviceId, DeviceCfgItemEnum itemEnum) {
        // Camera config changes for this device: if the IR mode changed the icon follows;
        // otherwise the device and zoom are refreshed and the slider set to the current zoom.
        // DeviceConfigListener also updates irMode, so when it runs first this method takes the
        // zoom branch.
        IRModeEnum curIRWorkMode = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().getCurIRWorkMode();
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
        // A branch that restarts loading sets isLowPower, so later events are ignored until the
        // loading clears it again.
        if (deviceStatus == DeviceStatusEnum.ONLINE
                && !TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(deviceId)) {
            // Only a device waiting for local wake restarts loading when it comes online.
            if ("LOCAL_AWAKE".equals((String) awaken_device_tv.getTag())) {
                isLowPower=true;
                initLoadingVideoUI();
                refrenshDeviceStatus();
            }
        }else if (!TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(deviceId) && (DeviceStatusEnum.OFFLINE.intValue() == deviceStatus.intValue() || DeviceStatusEnum.SLEEP.intValue()==deviceStatus.intValue())) {
            // Offline or sleeping: recorded as sleep and the loading UI reset.
            isLowPower=true;
            DeviceStatusManager.getInstance().setStatus(deviceId, DeviceStatusEnum.SLEEP.intValue());
            initLoadingVideoUI();
        }

    }

    protected void onLiveVideoEvent() {
        // Records viewing statistics. Play levels 1/5, 2/6 and 3/7 map to basic, standard and
        // advanced, anything else to none. Load time in whole seconds sorts into ≤1, 1–5, 5–10 or
        // over: 4300 ms gives 4 and "1~5s", 1999 ms gives 1 and "≤1s".
        int playLevel = DeviceEventManager.getInstance().getPlayLevel(this, mDeviceId);
        String qualityStr = "无";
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
        // Long press starts hold-to-talk on non-duplex devices after audio permission. Returning
        // true consumes it, so no click follows.
        if (!isDuplex) {
            requestAudioPermission();
        }
        return true;
    }

    @Override
    public void onFirstVideoFrameShow() {
        // First frame: enables quality for local wake, marks video playing, hides the tablet title
        // after 5 s, redraws lenses, records timings, applies the audio state and clears the wait
        // state (500 ms later on double-screen devices).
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
                timerHandler.postDelayed(() -> hideHumanRegionTitle(), 5 * 1000);

            }
        }

        initLensView(true);
        //播放时长统计 start.
        enterTime = System.currentTimeMillis();
        // Load time: a stream started 3200 ms earlier gives 3200.
        loadingDuration = System.currentTimeMillis() - startStreamTime;
        hmMediaRenderView.activateVoice();
        // Audio follows playAudio: on stops talk and unmutes, off mutes.
        if (playAudio) {
            hmMediaRenderView.stopTalk();
            hmMediaRenderView.stopMute();
        } else
            hmMediaRenderView.startMute();
        //播放时长统计 end.
        mHandler.removeCallbacks(dismissWaitRunnable);
        if (isDoubleScreenPlay) {
            mHandler.postDelayed(dismissWaitRunnable, 500);
        } else {
            mHandler.post(dismissWaitRunnable);
        }

        if (electronic_zoom_icon != null) {
            electronic_zoom_icon.setEnabled(true);
        }

            defaultElectronicCruise();
        if (mCameraBean != null && mCameraBean.supportRectifyAbility()) {
            // 在视频画面显示的时候，缩放重置
            change_video_zoom.setZoom(1.0);


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait and unlocks rotation 2 s later if auto-rotate is
        // on; in portrait it records statistics and exits. Both consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    }
                }, 2000);
            } else {
                onLiveVideoEvent();
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this screen for a new device: stops the stream and recording, re-reads the Intent
        // and rebuilds the player, then runs onStart directly. The preset fragment is destroyed so
        // the next one is made for the new device.
        super.onNewIntent(intent);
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
        onStart();
        if (presetFragment != null) {
            presetFragment.onDestroy();
            presetFragment = null;
        }
        if (supportPtz) {
            clickPtzBtn();
        }
    }


    public void onMultiLightClick(MultilightTimeDataBase base) {
        // Bottom dialog for one period: full width, edit opens the editor, cancel closes it. It is
        // shown before its window is filled, so the window exists.
        View dialogView = LayoutInflater.from(LiveVideoActivity.this).inflate(R.layout.multi_light_item_dialog, null);
        mBuilder = new AlertDialog.Builder(LiveVideoActivity.this, R.style.dialogNoBg).create();
        mBuilder.show();
        Window window = mBuilder.getWindow();
        window.setContentView(dialogView);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        View edit = dialogView.findViewById(R.id.edit_multi_light);
        edit.setOnClickListener(v -> onMultiLightReplaceClick(base, v));
        TextView cancel = dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> dismissMultiLightDialog(v));
    }

    @Override
    protected void onPause() {
        // Stops cruise, unregisters from EventBus (onResume registers again), returns to portrait
        // from landscape and closes the schedule panel.
        ZJLog.e(TAG, "onPause");
        super.onPause();
        pauseElectronicCruise();
        EventBus.getDefault().unregister(this);

        if (deviceOpenFlag && orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            changeScreen();

        }
        if(mNew_light_setting != null && mNew_light_setting.getVisibility() == View.VISIBLE){
            mNew_light_setting.dismiss();
        }
    }

    @Override
    public void onProgressChange(int progress) {
        // -2 hides the talk level, 0 leaves it, others show it; the fragment always gets the
        // value.
        if (progress == -2) {
            sound_progress.setVisibility(View.GONE);
        } else if (progress != 0) {
            sound_progress.setVisibility(View.VISIBLE);
            sound_progress.setProgress(progress);
        }
        immersionModeFragment.onTalkProgressChange(progress);
    }

    public void onRecordCaptureShare() {
        // Android 6 to 9 ask for storage read permission before sharing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.no_device_storage_limit_savingvideos),
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            shareByVideo();
                        }
                    });
        } else {
            shareByVideo();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onResume() {
        // Locks portrait, stops a non-duplex talk left over, registers with EventBus once, resumes
        // cruise and builds the schedule dialog on the first resume; a saved schedule opens the
        // panel with code 108.
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PageStatistics.onActivityResume(this);
        ZJLog.e(TAG, "onResume");
        if(!isDuplexTalk){
            if (sound_progress.getVisibility() == View.VISIBLE) {
                sound_progress.setVisibility(View.GONE);
                stopTalk(); // 停止讲话
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setGone();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        defaultElectronicCruise();
        if (multiLightTimeSelectDialog == null) {
            multiLightTimeSelectDialog = new MultiLightTimeSelectDialog(this,mDeviceId,false);
            multiLightTimeSelectDialog.setMultiLightTimeSettingCallback(new MultiLightTimeSettingCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSettingSaved(@NonNull String deviceId) {
                    lightInterval = 108;
                    setSelectIrMode();
                }

            });
        }
    }

    @Override
    protected void onStart() {
        // Refreshes the open state first, since the checks below read deviceOpenFlag. It then sets
        // orientation and sound icons and, after a stop with the camera open, reloads video. Light
        // interval and zoom binding run every time; the light buttons are skipped once after
        // playback or settings.
        AppTools.onPageStart();
        ZJLog.e(TAG, "onStart");
        refreshDeviceCloseView(device_close_rl, device_switch, open_device_tv);
        super.onStart();
        sound_progress.setVisibility(View.GONE);
        if (!isLandRockerShowing && DeviceScreenUtil.getInstance().shouldLockPortrait()) {
            setOrientationPortrait();
        }
        if (playAudio) {
            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
        } else {
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
        }
        if (gotoSetting) {
            // gotoSetting is cleared here only for white-lamp devices.
            if (supportWhiteLamp) {
                gotoSetting = false;
            }
        }

        if (onStop && isDoubleScreenPlay) {
            switchPlayMode(VideoPlayMode.getPlayMode(mDeviceId));
        }

        if (deviceOpenFlag&&onStop) {
            disable_view.setVisibility(View.VISIBLE);
            initLoadingVideoUI();
            getLightInterval();
        }
        getLightInterval();
        //初始化轮询
        initMonitorTimePeriodEvent();

        if (!isGotoTimerLine && !gotoSetting) {
            initIrLed();
        } else {
            isGotoTimerLine = false;
        }

    }

    @Override
    protected void onStop() {
        // Stops recording and, once, the stream; the onStop flag lets onStart reload later.
        ZJLog.e(TAG, "onStop");
        super.onStop();
        if (recording) {
            stopRecordVideo();
        }
        if (!onStop) {
            onStop = true;
            hmMediaRenderView.stopStream();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Mic touch handling; parents may not intercept while pressed. Duplex devices toggle talk
        // on release (in portrait only inside the button), non-duplex ones stop talk on release or
        // cancel; moving lets parents intercept again. Returning false keeps long-click detection
        // working.
        final int id = v.getId();
        v.getParent().requestDisallowInterceptTouchEvent(true);
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:  //一个手指按下
                    if (isDuplex) {
                        // Clears every pending mHandler runnable, including the bar hide.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    break;
                case MotionEvent.ACTION_UP: //一个手指抬起
                case MotionEvent.ACTION_CANCEL:
                    if (id == R.id.mic_image || id == R.id.landscape_mic_image) {
                        if (isDuplex && (event.getAction() != MotionEvent.ACTION_CANCEL)) {
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                duplexDeviceTalk();
                            }else {
                                float x = event.getRawX();
                                float y = event.getRawY();
                                int[] location = new int[2];
                                v.getLocationOnScreen(location);
                                // Inside test: a button at x 100 with width 200 accepts a release
                                // from x 100 to 300.
                                if ((x >= location[0] && x <= (location[0] + v.getWidth())) && (y >= location[1] && y <= (location[1] + v.getHeight()))) {
                                    duplexDeviceTalk();
                                }
                            }
                            if(!isDuplexTalk){
                                landscapeViewAnimate();
                            }
                        } else if (!isDuplex) {
                            stopTalk();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE: //一个手指在动
                    if (id == R.id.mic_image || id == R.id.landscape_mic_image) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
        } catch (IllegalArgumentException ignored) {
            return true;
        }
        return false;
    }

    @Override
    public void onVideoRate(long rate) {
        // Shows the rate divided by 1024 with "KB/S": 204800 gives "200KB/S".
        land_network_speed.setText(String.valueOf(rate / 1024).concat("KB/S"));
        vertical_land_network_speed.setText(String.valueOf(rate / 1024).concat("KB/S"));

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isMeasured) {
            isMeasured = true;

        }
        // The 4G tip shows only on focus, for unwired 4G devices, before its countdown starts.
        if (hasFocus && !is4GDeviceWired() && deviceInfo != null && deviceInfo.isSupport4G() && trafficTipsCountdown == 5) {
            if (mDeviceTrafficTips != null && mDeviceTrafficTips.getVisibility() == View.GONE) {
                mDeviceTrafficTips.setVisibility(View.VISIBLE);
            }

        }

    }

    public void openLight1(View v) {
        // Keeps the light on; success sets code 100 and the one icon. openLight3, 6 and 10 do the
        // same with 101, 102 and 103.
        mLoadingDialog.showLoading(this);
        light_setting.setVisibility(View.GONE);
        LightCallback lightCallback = new LightCallback() {
            @Override
            public void onSuccess() {
                mLoadingDialog.dismissLoading();
                lightInterval = 100;
                light_imgBtn.setImageResource(R.drawable.light_one);
            }

            @Override
            public void onFailure() {
                mLoadingDialog.dismissLoading();
                showToast(R.string.warnning_request_failed);
            }
        };
        if (isOldDevice) {
            oldLedTimerManager.openLight(1, lightCallback);
        } else {
            ledTimerManager.openLight(1, lightCallback);
        }
    }

    public void openLight6(View v) {
        mLoadingDialog.showLoading(this);
        light_setting.setVisibility(View.GONE);
        LightCallback lightCallback = new LightCallback() {
            @Override
            public void onSuccess() {
                mLoadingDialog.dismissLoading();
                lightInterval = 102;
                light_imgBtn.setImageResource(R.drawable.light_six);
            }

            @Override
            public void onFailure() {
                mLoadingDialog.dismissLoading();
                showToast(R.string.warnning_request_failed);
            }
        };
        if (isOldDevice) {
            oldLedTimerManager.openLight(6, lightCallback);
        } else {
            ledTimerManager.openLight(6, lightCallback);
        }
    }

    public void openLight10(View v) {
        mLoadingDialog.showLoading(this);
        light_setting.setVisibility(View.GONE);
        LightCallback lightCallback = new LightCallback() {
            @Override
            public void onSuccess() {
                mLoadingDialog.dismissLoading();
                lightInterval = 103;
                light_imgBtn.setImageResource(R.drawable.light_ten);
            }

            @Override
            public void onFailure() {
                mLoadingDialog.dismissLoading();
                showToast(R.string.warnning_request_failed);
            }
        };
        if (isOldDevice) {
            oldLedTimerManager.openLight(10, lightCallback);
        } else {
            ledTimerManager.openLight(10, lightCallback);
        }
    }

    public void openLight3(View v) {
        mLoadingDialog.showLoading(this);
        light_setting.setVisibility(View.GONE);
        LightCallback lightCallback = new LightCallback() {
            @Override
            public void onSuccess() {
                mLoadingDialog.dismissLoading();
                lightInterval = 101;
                light_imgBtn.setImageResource(R.drawable.light_three);
            }

            @Override
            public void onFailure() {
                mLoadingDialog.dismissLoading();
                showToast(R.string.warnning_request_failed);
            }
        };
        if (isOldDevice) {
            oldLedTimerManager.openLight(3, lightCallback);
        } else {
            ledTimerManager.openLight(3, lightCallback);
        }
    }

    public void reConnect(View v) {
        // Retry: hides the failure view, shows loading and starts loading again.
        connect_fail_view.setVisibility(View.GONE);
        loading_video_layout.setVisibility(View.VISIBLE);
        initLoadingVideoUI();
    }


    //刷新DAC RecyclerView
    public void refreshDACRecyclerView() {
        // Refreshes the list in place for the adapter. Motion and inner-doorbell entries are
        // removed and jacks sorted first; an empty result shows the placeholder. When the hub
        // lists nothing, the old items stay but the placeholder shows.
        List<HubIoTBean> iotInfoList = izjViewerIoT.getIoTHubInfo().getIoTList();
        if (iotInfoList != null && iotInfoList.size() > 0) {
            dacInfoList.clear();
            dacInfoList.addAll(iotInfoList);
            //过滤掉自带的DAC
            Iterator<HubIoTBean> iter = dacInfoList.iterator();
            while (iter.hasNext()) {
                HubIoTBean data = iter.next();
                if (data.getIoTType() == AIIoTTypeEnum.MOTION ||
                        data.getIoTType() == AIIoTTypeEnum.INNER_DOORBELL) {
                    iter.remove();
                }
            }
            if (dacInfoList.size() > 0) {
                compareDacInfoList(dacInfoList);
                no_dac_view.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
            } else {
                no_dac_view.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            }
        } else {
            no_dac_view.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    public boolean refreshDeviceCloseView(View deviceCloseView, SwitchCompat deviceSwitch, View openDeviceTv) {
        // Reads the open flag; a closed camera shows the closed panel and blocks touches. Devices
        // that are not shared get a switch that reacts only to presses, so setChecked(false) here
        // does not fire; turning it on wakes the device and opens the camera. Returns the flag.
        deviceOpenFlag = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().isCameraOpenFlag();
        ZJLog.i(TAG, "deviceOpenFlag:" + deviceOpenFlag);
        if (deviceOpenFlag) {
            deviceCloseView.setVisibility(View.GONE);
        } else {
            deviceCloseView.setVisibility(View.VISIBLE);
            if (disable_view != null) {
                disable_view.setVisibility(View.VISIBLE);
            }
            if (isShared) {
                deviceSwitch.setVisibility(View.GONE);
                openDeviceTv.setVisibility(View.GONE);
            } else {
                deviceSwitch.setChecked(false);
                deviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int id = buttonView.getId();
                        if (!buttonView.isPressed()) {
                            return;
                        }
                        if (id == R.id.device_switch && isChecked) {
                            DeviceManager.getInstance().setDeviceSleep(mDeviceId, false, new DeviceOpCallback() {
                                @Override
                                public void onSuccess() {
                                    immersionModeFragment.onCameraOpened();
                                    changeDeviceOpenFlag();
                                }
                            });
                        }
                    }
                });
            }
        }
        return deviceOpenFlag;
    }

    public void setChangeVideoZoom() {
        // Sets the slider to the formatted electronic zoom for rectify cameras or to the lens
        // scale for zoom type 1.
        if (mCameraBean != null && mCameraBean.supportRectifyAbility()) {
            change_video_zoom.setZoom(Float.parseFloat(ScaleUtil.getInstance().formatZoomText(String.valueOf(hmMediaRenderView.getElectronicZoom()))));
        } else if (DeviceManager.getInstance().getZoomType(mDeviceId) == 1) {
            String zoomText = ScaleUtil.getInstance().formatZoomScale(currVideoZoomScale);
            change_video_zoom.setZoom(Float.parseFloat(zoomText));
        }
    }

    protected void showWaitDlg() {
        // Wait state: last image the first time only, the overlay, the spinner and the wake text
        // for energy-saving devices.
        if (showImage) {
            showImage = false;
            last_image_iv.setVisibility(View.VISIBLE);
        }
        disable_view.setVisibility(View.VISIBLE);
        loading_progressbar.setVisibility(View.VISIBLE);
        boolean saveEnergyDevice = DeviceManager.getInstance().isSaveEnergyDevice(mDeviceId);
        new StringBuilder().append("saveEnergyDevice = ").append(saveEnergyDevice);
        if (saveEnergyDevice) {
            awaken_device_tv.setText(R.string.text_wake_device);
            awaken_device_tv.setVisibility(View.VISIBLE);
        }
    }

    @ClickTrack
    void release() {
        // Cleanup is queued to the pool; the stream stops and the view is destroyed on this
        // thread.
        ThreadPoolHolder.Companion.getInstance().getExecutor().execute(LiveVideoActivity.this::releaseInBackground);
        if (hmMediaRenderView != null) {
            hmMediaRenderView.stopStream();
            hmMediaRenderView.destroy();
        }
    }


    void setGone() {
        if (sound_progress != null) {
            sound_progress.setVisibility(View.GONE);
        }
        if (quality_btn_ll != null) {
            quality_btn_ll.setVisibility(View.GONE);
        }
    }

    public void showPresetFragment(boolean isShow) {
        // Adds the preset fragment once. Showing it hides the middle controls in split mode on
        // double-screen devices; hiding it shows them.
        if (presetFragment == null) {
            presetFragment = new PresetFragment();
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", mDeviceId);
            presetFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.preset_bit_favorites, presetFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (isShow) {
            preset_bit_favorites.setVisibility(View.VISIBLE);
            if (isDoubleScreenPlay && currentMode == VideoPlayMode.getSplitMode()) {
                middle_control_layout.setVisibility(View.GONE);
            }
        } else {
            preset_bit_favorites.setVisibility(View.GONE);
            middle_control_layout.setVisibility(View.VISIBLE);
        }
    }

    private int getDoubleVideoScreenMode() {
        // Double screen mode value: 2 with several cameras, else 1.
        return hasMultipleCamera ? 2 : 1;
    }

    private int getSingleVideoScreenMode() {
        // Single screen mode value: 4 with several cameras, else 0.
        return hasMultipleCamera ? 4 : 0;
    }


    /**
     * 请求录音权限
     */
    private void requestAudioPermission() {
        // Talk starts only in the grant callback.
        requestPermission(Manifest.permission.RECORD_AUDIO, getString(R.string.audio_permission_propmt),
                () -> activateVoiceAndTalk());
    }


    /**
     * 双画面视频缩放 复位
     */
    private void resetDoubleVideoZoom() {
        hmMediaRenderView.setZoomScale(false, 1.0);
    }

    private void onInnerVideoToggled(CompoundButton buttonView, boolean isChecked) {
        hmMediaRenderView.showInnerVideo(isChecked);
    }

    private void onLand3DPositionToggled(CompoundButton buttonView, boolean isChecked) {
        hmMediaRenderView.showLand3DPosition(isChecked);
    }

    // sorts lenses by ascending focal length
    private static int compareLensByFocalLength(LensBean lens, LensBean otherLens) {
        return Double.compare(lens.getFocalLength(), otherLens.getFocalLength());
    }

    private void dismissMultiLightDialog(View view) {
        mBuilder.dismiss();
    }

    private void showNot3DCenterToast(View view) {
        KdToast.showToastCenter(this, getString(R.string.screen_not_3d_center_prompt));
    }

    private void dismissShareDialog() {
        dismissDialog();
    }

    private void onSpecifiedZoomTick(int startRatio, int endRatio, Long tick) throws Exception {
        changeZoomForSpecified(startRatio, endRatio);
    }

    // timer errors are ignored
    private static void onSpecifiedZoomError(Throwable throwable) throws Exception {
    }

    private static void onThreeNavigationClick(NavigationGuide guide, View view) {
        guide.dismiss();
    }

    public void soundOfforOn() {
        // Flips playAudio, swaps both icons and mutes or unmutes the view.
        if (playAudio) {
            playAudio = false;
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
            hmMediaRenderView.startMute();
        } else {
            playAudio = true;
            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
            hmMediaRenderView.stopMute();
        }
    }

    public void startRecordVideo() {

        // Needs mounted storage. It restarts the clock, names the file by time with "_jpeg" for
        // JPEG devices and starts recording. The callback ignores a finishing screen, toasts on an
        // empty name, otherwise stops and shows the prompt.
        if (FileUtils.isExternalStorageMounted()) {
            mHandler.removeCallbacks(mTimeRunnable);
            mHandler.post(mTimeRunnable);
            recording = true;
            boolean isJpeg = DeviceManager.getInstance().isJpegVideo(mDeviceId);

            recordResult = false;
            sharePath = FileUtils.getCareSubDir("Care/app_cache/local/video") + "/" + DateUtils.getDateTimeString() + (isJpeg ? "_jpeg" : "") + ".mp4";
            hmMediaRenderView.startLocalRecord(sharePath, new IRecordMP4Listener() {
                @Override
                public void onRecordResult(int errCode, String fileName) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        showToast(R.string.warnning_save_movie_failed);
                        return;
                    }
                    stopRecordVideo();
                    showRecordPrompt();
                    if (immersionModeFragment != null) {
                        immersionModeFragment.onRecordVideoSaved();
                    }
                }
            });

            // No auto-hide while recording; stopRecordVideo schedules it again.
            mHandler.removeCallbacks(hideBarsRunnable);
            record_imgBtn.setImageResource(R.drawable.recording_on_select);
            landscape_record_video.setImageResource(R.drawable.land_record_on_selector);

            recording_rl.setVisibility(View.VISIBLE);
        } else {
            showToast( R.string.sd_card_not_exist );
        }
    }

    public void startTalk(){
        // Non-duplex talk mutes playback and locks sound, PTZ, full screen, capture and record
        // until stopTalk.
        downTime = System.currentTimeMillis();
        sound_progress.setVisibility(View.VISIBLE);
        VoicePlayAbilityEnum voicePlayAbilityEnum = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().getVoicePlayAbility();
        ZJLog.e(TAG, "voicePlayAbility:" + voicePlayAbilityEnum);
        if (!isDuplex) {
            hmMediaRenderView.startMute();
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
            sound_imgBtn.setClickable(false);
            ptz_imgBtn.setClickable(false);
            fullScreen_imgBtn.setClickable(false);
            capture_imgBtn.setClickable(false);
            record_imgBtn.setClickable(false);
        }
        hmMediaRenderView.startTalk();
    }

    public void startVideo() {
        // Starts the live stream unless exiting. The stream index decides HD or VGA; labels follow
        // without switching the stream again.
        if (exit)
            return;
        onStop = false;
        startStreamTime = System.currentTimeMillis();
        record_imgBtn.setImageResource(R.drawable.recording_off_selector);
        int streamIndex = getStreamIndex();
        // isSubStream holds whether the sub stream (VGA) plays: index 0 is HD, any other index VGA.
        isSubStream = streamIndex != 0;
        hmMediaRenderView.startRealTimeStream(streamIndex,this);
        setVideoStreamUI(true, isSubStream);
    }

    public void stopRecordVideo() {
        // Hides and resets the clock, schedules the bar hide and stops local recording.
        recording_rl.setVisibility(View.GONE);
        mHandler.removeCallbacks(mTimeRunnable);
        currentSecond = 0;
        mHandler.postDelayed(hideBarsRunnable, 5000);
        recording = false;
        /** 停止本地录像 */
        hmMediaRenderView.stopLocalRecord();
        record_imgBtn.setImageResource(R.drawable.recording_off_selector);
        landscape_record_video.setImageResource(R.drawable.land_record_off_selector);
    }

    public void stopTalk(){
        // Unlocks the buttons locked by startTalk, unlocks rotation while a portrait title shows,
        // warns on presses under 500 ms, then restores audio.
        if (!isDuplex) {
            sound_imgBtn.setClickable(true);
            ptz_imgBtn.setClickable(true);
            fullScreen_imgBtn.setClickable(true);
            capture_imgBtn.setClickable(true);
            record_imgBtn.setClickable(true);
        }
        if (title_rl.getVisibility() != View.GONE || double_screen_title_rl.getVisibility() != View.GONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (System.currentTimeMillis() - downTime < 500) { //如果时间小于500毫秒
            showToast(R.string.warning_hold_to_talk_period_too_short);
        }
        touchUp();
    }

    public void touchUp() {
        // Restores the sound icons and mute state from playAudio, then ends talk.
        if (hmMediaRenderView != null) {
            if (!playAudio) {
                if (sound_imgBtn != null)
                    sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
                if (landscape_sound_image != null)
                    landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
                hmMediaRenderView.startMute();
            } else {
                if (sound_imgBtn != null)
                    sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
                if (landscape_sound_image != null)
                    landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
                hmMediaRenderView.stopMute();
            }
            hmMediaRenderView.stopTalk();
        }

    }

    public void setLightAuto(View v) {
        // Timer devices open the schedule panel with code 104; others set auto at once. setLightIR
        // does the same with 105.
        if (isTimer) {
            lightInterval = 104;
            setSelectIrMode();
        } else {
            progressDialogs();
            setLightAuto();
        }
    }

    public void setLightIR(View v) {
        if (isTimer) {
            lightInterval = 105;
            setSelectIrMode();
        } else {
            progressDialogs();
            setLightIR();
        }
    }

    private void deviceTrafficTips(final View view) {
        // Fetches the 4G package. A negative total hides the tip and stops its countdown. The tip
        // shows when 100 MB or 5 days or less remain: 51200 KB is 50 MB, giving the 58 dp tip with
        // the size; days alone give 42 dp. It appears only for platform cards with days or data
        // left.
        ZJViewerSdk.getInstance().getChargeInstance().get4GPackage(deviceInfo.getDeviceId(), new I4GChargePackageCallback() {
            @Override
            public void onGet4GChargePackage(I4GChargePackageBean bean) {
                String expireTime = bean.getExpireTime();
                float day = ExpireDateUtils.Companion.getRemainDays(expireTime);
                int remainKb = bean.getRemain();
                int total = bean.getTotal();
                if (total < 0) {
                    trafficTipsCountdown = 0;
                    view.setVisibility(View.GONE);
                    return;
                }
                int remainMb = remainKb / 1024;
                if (!(remainMb <= 100 || day <= 5)) {
                    return;
                }
                TextView text = view.findViewById(R.id.traffic_tips_title);
                TextView content = view.findViewById(R.id.content);
                View shutDown = view.findViewById(R.id.shut_down);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDeviceTrafficTips.getLayoutParams();
                if (remainMb <= 100) {
                    params.height = DensityUtils.dp2px(LiveVideoActivity.this, 58);
                    text.setVisibility(View.VISIBLE);
                    String monthInsufficientHint = getResources().getString(R.string.camera_flow_recharge_tip);
                    String flowExhaustedHint = getString(R.string.camera_flow_exhausted);
                    int deviceStatus = DeviceManager.getInstance().getDeviceStatus(mDeviceId);
                    boolean is4g = (deviceStatus == DeviceStatusEnum.CANUSE.intValue()) || (deviceStatus == DeviceStatusEnum.ONLINE.intValue());
                    // "0KB" when the device is neither usable nor online and nothing remains.
                    String remainSize = is4g || remainKb > 0 ? FlowSizeFormatter.Companion.getInstance().format(Float.valueOf(remainKb)) : "0KB";
                    content.setText(String.format(monthInsufficientHint, remainSize));
                } else if (day <= 5) {
                    params.height = DensityUtils.dp2px(LiveVideoActivity.this, 42);
                    text.setVisibility(View.GONE);
                    content.setText(getResources().getString(R.string.camera_package_recharge));
                }
                mDeviceTrafficTips.setLayoutParams(params);
                shutDown.setOnClickListener(this::hideDeviceTrafficTips);

                if (bean.isPlatCard() && (day > 0 || remainKb > 0)) {
                    view.setVisibility(View.VISIBLE);
                    startTrafficTipsCountdown();
                }
            }
            private void hideDeviceTrafficTips(View view) {
                mDeviceTrafficTips.setVisibility(View.GONE);
            }
            @Override
            public void onError(int errorCode) {

            }
        });
    }

    // counts down the static trafficTipsCountdown and then fades out the traffic tips
    private void startTrafficTipsCountdown() {
        // Each tick reposts itself before counting down, so with trafficTipsCountdown at 5 the fade
        // starts about 6 s after this call and takes 500 ms more. trafficTipsCountdown is static and
        // never set back to 5 here, so a later call in the same process fades after about 1 s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (trafficTipsCountdown == 0) {
                    mDeviceTrafficTips.animate().setDuration(500).alpha(0.0F).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mDeviceTrafficTips.setVisibility(View.GONE);
                        }
                    });
                    mHandler.removeCallbacks(this);
                    return;
                }
                startTrafficTipsCountdown();
                trafficTipsCountdown--;
            }
        }, 1000);
    }

    private void zoomScaleUI(boolean isShow) {
        checkShowZoomIcon();
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * 设置电子缩放的倍数
     */
    private void setZoomScale(int flag) {
        // Each 100 ms step moves the picture scale by 0.05 (flag 0 in, else out) and lowers
        // mStepZoomScale until it reaches 0, so a full run changes the scale by about 1.0. The
        // view is scaled only outside the default mode.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStepZoomScale <= 0){
                    isZoomScaling = false;
                    mHandler.removeCallbacks(this);
                    return;
                }

                isZoomScaling = true;
                if (flag == 0) {
                    mCurrentZoomScale += 0.05f;
                } else {
                    mCurrentZoomScale -= 0.05f;
                }
                if(currentMode != VideoPlayMode.getDefaultMode()) {
                    hmMediaRenderView.setZoomScale(true, mCurrentZoomScale);
                }
                mStepZoomScale = mStepZoomScale - 0.05F;
                setZoomScale(flag);
            }
        }, 100);

    }

    void changeScreen() {
        // when the screen is locked, do not rotate
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        }, 2000);

    }
    protected void queryIRLedAuto() {
        // MainHandler's case 303 sets irAuto from the reply.
        DeviceManager.getInstance().queryIRLedAuto(mDeviceId, mHandler);
    }

    public void showInfraredSetting(View v) {
        alartIrDialog();
    }

    public void showLightSetting(View v) {
        setSelectIrMode();
    }


    /**
     * Separate config listener that keeps the IR icon in step for the device id given at creation.
     */
    private static class DeviceConfigListener implements IDeviceCfgUpdateListener {
        private final LiveVideoActivity activity;
        private final String deviceId;

        public DeviceConfigListener(LiveVideoActivity activity, String deviceId) {
            this.activity = new WeakReference<>(activity).get();
            this.deviceId = deviceId;
        }


        @Override
        public void onDeviceConfigUpdate(String deviceId, DeviceCfgItemEnum type) {
            IRModeEnum irMode = ZJViewerSdk.getInstance().newDeviceInstance(this.deviceId).getCamInfo().getCurIRWorkMode();
            IRModeEnum tmMode = activity.irMode;
            if (!TextUtils.isEmpty(this.deviceId) && this.deviceId.equals(deviceId) && type == DeviceCfgItemEnum.CAMERA) {
                if (irMode != activity.irMode) {
                    new StringBuilder().append("irMode:").append(tmMode);
                    activity.irMode = ZJViewerSdk.getInstance().newDeviceInstance(this.deviceId).getCamInfo().getCurIRWorkMode();
                    activity.setIrmodeIcon();
                }
            }
        }
    }

    private void setIrmodeIcon() {
        // AUTO_NOLAMP gets the no-lamp icon; any other mode the auto icon.
        infrared_imgBtn.setImageResource(irMode == IRModeEnum.AUTO_NOLAMP ? R.drawable.ic_ir_nolamp : R.drawable.ic_ir_auto);
    }

    // Zoom type 2 drives the lens focal length, zoom type 1 scales the picture.
    class ZoomInTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Zoom type 2: with bit 2, press starts 100 ms steps and release stops them; otherwise
            // press sends start (1) and release stop (0) for direction 1. Type 1: release starts a
            // scale run when none runs and the scale is below 10.
            int action = event.getAction();
            int type = DeviceManager.getInstance().getZoomType(mDeviceId);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (type == 2){
                        if (mCameraBean != null){
                            if ((mCameraBean.getZoomAbility() & 2) == 2){
                                startTimerForSpecified(1);
                            }else {
                                hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(),mCameraBean.getCamid(), mCameraBean.getZoomLensId(),1, 1, 0);
                            }
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ZJLog.d(TAG,"type:"+type+"//mZoomInVideoImg.OnTouch");
                    if (type == 2){
                        if (mCameraBean != null){
                            if ((mCameraBean.getZoomAbility() & 2) == 2){
                                stopTimerForSpecified();
                            }else {
                                hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(), mCameraBean.getCamid(), mCameraBean.getZoomLensId(), 0, 1, 0);

                            }
                        }
                        return true;
                    }else if (type == 1){
                        if(isZoomScaling){
                            return false;
                        }
                        mStepZoomScale = 1.0f;
                        if (mCurrentZoomScale < 10) {
                            setZoomScale(0);
                        }
                        return true;
                    }
                    break;
            }
            return false;
        }
    }
    /**
     * Applies the slider value on release to zoom devices with bit 2 and shows it raw, 2.5 as
     * "2.5x".
     */
    class DeviceZoomListener implements ChangeVideoZoomView.ChangeVideoZoomListener{


        @Override
        public void onUpZoomChanged(double zoomValue, int zoomLensMode) {

            new StringBuilder().append("onUpZoomChanged zoomValue:").append(zoomValue).append("  direction:").append(zoomLensMode);
            if (hmMediaRenderView != null) {
                IZJViewerDevice device = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId);
                int zoomAbility = device.getCameraBean(true).getZoomAbility();
                if(device.isZoomDevice() && (zoomAbility & 2) == 2){
                    CameraBean cameraBean = device.getCameraBean(true);
                    hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(), cameraBean.getCamid(), cameraBean.getZoomLensId(), 1, zoomLensMode, zoomValue);
                    currVideoZoomScale = zoomValue;
                    if (mLiveVideoLenText != null){
                        mLiveVideoLenText.setText(String.valueOf(zoomValue).concat("x"));

                    }
                    if (immersionModeFragment != null){
                        immersionModeFragment.setZoomScale(zoomValue);
                    }
                }

            }
        }

        @Override
        public void onZoomChanged(double zoomValue, int zoomLensMode) {

        }


        @Override
        public void onClickOutSide() {
            // A tap outside the zoom view hides it.
            if (change_video_zoom != null){
                change_video_zoom.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Same as ZoomInTouchListener with direction 2; type 1 zooms out only above scale 1.
     */
    class ZoomOutTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            int type = DeviceManager.getInstance().getZoomType(mDeviceId);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (type == 2){
                        if (mCameraBean != null){
                            if ((mCameraBean.getZoomAbility() & 2) == 2){
                                startTimerForSpecified(2);
                            }else {
                                hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(),mCameraBean.getCamid(), mCameraBean.getZoomLensId(),1, 2, 0);
                            }
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ZJLog.d(TAG,"type:"+type+"//mZoomOutVideoImg.OnTouch");
                    if (type == 2){
                        if (mCameraBean != null){
                            if ((mCameraBean.getZoomAbility() & 2) == 2){
                                stopTimerForSpecified();
                            }else {
                                hmMediaRenderView.setLenFocalLenth(deviceInfo.getDeviceId(), mCameraBean.getCamid(), mCameraBean.getZoomLensId(), 0, 2, 0);
                            }
                        }
                        return true;
                    }else if (type == 1){
                        if(isZoomScaling){
                            return false;
                        }
                        mStepZoomScale = 1.0f;
                        if (mCurrentZoomScale > 1) {
                            setZoomScale(1);
                        }
                        return true;
                    }
                    break;
            }
            return false;
        }
    }
    /**
     * Drag in four directions, no swipe; a move reorders the adapter, and the item's background
     * highlights while dragged.
     */
    class DacItemTouchCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, 0);
        }

        /**
         * 是否支持长按拖拽
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            recyclerAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.findViewById(R.id.container_view).setBackgroundResource(R.drawable.dac_recycler_item_selected_bg);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.findViewById(R.id.container_view).setBackgroundResource(R.drawable.dac_recycler_item_bg);
            super.clearView(recyclerView, viewHolder);

        }

        /**
         * 是否支持滑动
         */
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        }
    }

}
