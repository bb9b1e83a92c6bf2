package com.torrelia.care.viewer.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.evlevio.smarthome.viewer.util.ZJUtil;
import com.torrelia.care.view.LiveVideoBottomTabView;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.alibc.WhiteLightTimePeriodManager;
import com.torrelia.care.viewer.preset.PresetFragment;
import com.torrelia.care.viewer.main.videoFun.VideoFunctionFragment;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.care.viewer.user.VideoListActivity;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;
import com.torrelia.framwork.dialog.MultiLightTimeSelectDialog;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.timeLine.TimerLineActivity;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;

import anim.AnimationInject;
import app.constants.WebUrls;
import event.EventBusSubscribe;
import inject.ActivityAnnotation;
import inject.InjectView;
import playmode.OnPlayModeSelectListener;

/**
 * 视频直播页面
 */
@EventBusSubscribe
@ActivityAnnotation
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {

    protected int lightInterval;


    private View ptz_ability_layout;

    @InjectView
    View control_content_layout;

    /**
     * 设备状态，默认竖屏
     */
    protected int orientationStatus = Configuration.ORIENTATION_PORTRAIT;

    protected String weakDeviceId;

    protected String deviceName;

    protected String pairDeviceId;

    protected String mDeviceId;

    @InjectView
    public ZJMediaRenderView hmMediaRenderView;

    public boolean fishEyeCamera;

    MainHandler mHandler;

    public boolean exit;

    public boolean onStop;

    @AnimationInject
    public Animation slide_up_alpha_out;

    @AnimationInject
    public Animation alpha_out;

    @AnimationInject
    public Animation slide_bottom_in;

    @AnimationInject
    public Animation slide_bottom_out;

    @InjectView
    ImageButton fullScreen_imgBtn;

    @InjectView
    ConstraintLayout weak_alarm_view;

    @InjectView
    ImageButton weak_close_btn;

    @InjectView
    LinearLayout back_ll;

    @InjectView
    ImageButton capture_imgBtn;

    @InjectView
    ImageButton sound_imgBtn;

    @InjectView
    ImageButton record_imgBtn;

    @InjectView
    ImageView landscape_record_video;

    @InjectView
    ImageView landscape_sound_image;

    @InjectView
    RelativeLayout double_screen_title_rl;

    @InjectView
    LinearLayout double_screen_back_ll;

    @InjectView
    LinearLayout mic_layout;

    @InjectView
    RelativeLayout dac_layout;

    @InjectView
    ConstraintLayout ptz_layout;

    @InjectView
    RelativeLayout video_bg_rl;

    @InjectView
    RelativeLayout no_dac_view;

    // 显示提示情况
    protected int promptType;
    /**
     * Hides the record or capture prompt. It is posted with a delay elsewhere and cancelled when
     * the prompt is closed by hand.
     */
    Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            hidePrompt();
        }
    };

    @InjectView
    RelativeLayout relative_down;
    @InjectView
    RelativeLayout relative_up;
    @InjectView
    RelativeLayout land_left_rocker_rl;
    @InjectView
    RelativeLayout land_right_rocker_rl;
    @InjectView
    LinearLayout record_capture_prompt_look;
    @InjectView
    LinearLayout land_record_capture_prompt_look;

    @InjectView
    LinearLayout land_record_capture_prompt_share;
    @InjectView
    LinearLayout record_capture_prompt_share;
    @InjectView
    LinearLayout record_capture_prompt_close;
    @InjectView
    LinearLayout land_record_capture_prompt_close;
    @InjectView
    LinearLayout infrared_setting;
    @InjectView
    View light_setting;

    @InjectView
    LinearLayout quality_btn_ll;

    @InjectView
    Button ir_cancel_btn;

    @InjectView
    LinearLayout land_quality_btn_ll;
    LiveVideoBottomTabView ptz_imgBtn;
    LiveVideoBottomTabView mic_imgBtn;
    LiveVideoBottomTabView dac_imgBtn;
    LiveVideoBottomTabView dunction_imgBtn;
    LiveVideoBottomTabView play_back_btn;

    @InjectView
    RelativeLayout title_rl;

    @InjectView
    LinearLayout land_record_capture_prompt_layout;
    @InjectView
    ImageView land_control_img;
    @InjectView
    RelativeLayout land_control_img_rl;
    public boolean isLandRockerShowing;
    public boolean isLandZoomShowing;
    private CheckBox navigation_3d;
    private View middle_control_layout;
    /**
     * 双镜头
     */
    private boolean hasMultipleCamera;
    private boolean isHD;
    private boolean isDoubleScreenPlay;
    private boolean isClickPreset;
    /**
     * 正在录像
     */
    boolean recording = false;

    private VideoFunctionFragment videoFunctionFragment;
    /**
     * 系统设置界面
     */
    boolean gotoSetting = false;

    private boolean isGotoTimerLine = false;

    @InjectView
    View disable_view;

    /**
     * 协同AP工作中
     */
    public boolean apMode;

    private WhiteLightTimePeriodManager mWhiteLightTimePeriodMannage;

    private boolean isTimer;

    private MultiLightTimeSelectDialog multiLightTimeSelectDialog;

    /**
     * Last zoom scale, reapplied to the zoom control when it opens if the camera's zoom ability
     * allows.
     */
    double currVideoZoomScale;

    private CameraBean mCameraBean;

    private PresetFragment presetFragment;

    private VideoPlayMode videoPlayModeSelector;

    /**
     * Starts in single-screen mode. The mode-select listener compares against this value to ignore
     * reselecting the current mode.
     */
    int currentMode = VideoPlayMode.getSingleMode();

    private View live_video_setting_iv;

    private View double_screen_live_video_setting_iv;

    /**
     * 电子变倍布局（比例尺view）
     **/
    private View land_zoom_layout;
    private AppCompatTextView electronic_zoom_icon;
    /**
     * 竖屏预置点图标
     **/
    private View added_preset_icon;
    /**
     * 竖屏人体追踪图标
     **/
    private View mHuman_region_title_rl;

    private View video_ic_buzzer_layout;
    private View land_video_ic_buzzer_layout;
    private AppCompatTextView land_video_ic_buzzer_countdown;

    private TextView live_direction_recovery_view;
    public ChangeVideoZoomView change_video_zoom;

    /**
     * Routes every click on the live page by view id. Portrait and landscape twins of a control
     * share one branch, so both orientations behave the same.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        super.onClick(v);
        int ii = v.getId();

        // Any click other than the two play-mode icons brings the middle control bar back if it
        // was hidden. The play-mode icons skip this because the mode chosen decides the bar's
        // visibility.
        if (ii != R.id.video_paly_mode_iv&&ii != R.id.play_mode_select){
            if (middle_control_layout.getVisibility() == View.GONE){
                middle_control_layout.setVisibility(View.VISIBLE);
            }
        }
        // The live-video event is sent before exit, while this page's state is still intact.
        if (ii == R.id.back_ll || ii == R.id.double_screen_back_ll) {
            onLiveVideoEvent();
            exit();
        } else if (ii==R.id.live_video_setting_iv||ii==R.id.double_screen_live_video_setting_iv) {
            gotoSetting();
            // 声音关开
        } else if (ii == R.id.sound_imgBtn||ii == R.id.landscape_sound_image) {
            soundOfforOn();
        } else if (ii == R.id.video_ic_buzzer_layout||ii==R.id.land_video_ic_buzzer_layout
                   ||ii==R.id.land_video_ic_buzzer_countdown){
            if (videoFunctionFragment!=null){
                videoFunctionFragment.onBuzzerClick(this);
            }
        }
        // 录像
        else if (ii == R.id.record_imgBtn ||ii==R.id.landscape_record_video) {
            if (recording) {
                stopRecordVideo();
            } else {
                startRecordVideo();
            }
            // 拍照
        } else if (ii == R.id.capture_imgBtn||ii == R.id.landscape_cap_img) {
            captureImage();
        }
        // 全屏/竖屏
        else if (ii == R.id.fullScreen_imgBtn) {
            // The orientation is requested first, so changeScreen lays out for landscape. The
            // land_back_ll branch mirrors this for portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            changeScreen();
        }else if (ii==R.id.custom_time_period_iv) {
                // When timed lighting is on and the dialog exists, the dialog opens and the rest
                // is skipped. Otherwise the interval is forced to 108 before the IR mode selector
                // opens.
                if (isTimer){
                    if (multiLightTimeSelectDialog!=null) {
                        multiLightTimeSelectDialog.createDialog();
                        return;
                    }
                }
                lightInterval = 108;
                setSelectIrMode();
        } else if (ii == R.id.land_back_ll) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            changeScreen();
        } else if (ii == R.id.quality_btn_ll || ii == R.id.land_quality_btn_ll) {
                // The flag flips before the UI and the preference are updated, so both see the new
                // quality. disable_view blocks further taps until the switch completes.
                isHD = !isHD;
                //防止切换过程中继续操作
                disable_view.setVisibility(View.VISIBLE);
                setVideoStreamUI(false, isHD);
                // Stored per device under the device id plus "one_video_stream". For a device id
                // "A1" the key is "A1one_video_stream", holding 1 for HD and 0 otherwise.
                PreferenceHelper.getInstance(this).putInt(mDeviceId + "one_video_stream", isHD ? 1 : 0);
        } else if (ii == R.id.land_control_img_rl) {
            //关闭镜像导航
            if (isLandRockerShowing) {
                land_control_img.setImageResource(R.drawable.land_control_image_off);
                land_left_rocker_rl.setVisibility(View.GONE);
                land_right_rocker_rl.setVisibility(View.GONE);
                //横屏导航界面隐藏
                if (relative_down.getVisibility()==View.GONE){
                    relative_down.startAnimation(slide_bottom_in);
                    relative_down.setVisibility(View.VISIBLE);
                    // Any pending hide is removed before posting, so only one auto-hide runs, 5000
                    // ms after this tap.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable,5000);
                }
                land_zoom_layout.setVisibility(View.GONE);
            } else {
                // Opening the rockers closes the zoom view and the 3D navigation toggle, and
                // cancels any pending bottom-bar hide.
                isLandZoomShowing = false;
                navigation_3d.setChecked(false);
                mHandler.removeCallbacks(runnable);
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
                setLandZoomLayoutDirection(20);
            }
            // The flag flips only after the branch, so the branch above reads the state from
            // before the tap.
            isLandRockerShowing = !isLandRockerShowing;
        } else if (ii == R.id.record_capture_prompt_look||ii == R.id.land_record_capture_prompt_look) {
            // 点击图片或视频提示的查看按钮
            if (promptType == 1)
                startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 1));
            else if (promptType == 2)
                startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 2));

            if (land_record_capture_prompt_layout.getVisibility()==View.VISIBLE) {
                land_record_capture_prompt_layout.startAnimation(alpha_out);
                land_record_capture_prompt_layout.setVisibility(View.GONE);
            }
        } else if (ii == R.id.record_capture_prompt_share||ii ==R.id.land_record_capture_prompt_share) {
            onRecordCaptureShare();
        } else if (ii==R.id.new_light_ok_btn) {
            setIrMode();
        } else if (ii == R.id.record_capture_prompt_close||ii==R.id.land_record_capture_prompt_close) {
            // The pending timed hide is cancelled first, so it cannot fire again after the prompt
            // is closed by hand.
            mHandler.removeCallbacks(hideRunnable);
            hidePrompt();
        } else if (ii == R.id.ptz_imgBtn) { // 云台控制按钮
            // Tabs other than presets clear isClickPreset, so later mode changes do not treat the
            // panel as opened from the preset icon.
            isClickPreset = false;
            clickPtzBtn();
            isShowSlidingView(true);
            ptz_imgBtn.setSelectedStatus(true);
            mic_imgBtn.setSelectedStatus(false);
            dac_imgBtn.setSelectedStatus(false);
        } else if (ii == R.id.mic_imgBtn) { // 双向语音按钮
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
        } else if (ii == R.id.dac_imgBtn) { // 开关锁按钮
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
        } else if (ii == R.id.dunction_imgBtn) { // 功能选择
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
        } else if (ii == R.id.play_back_btn) { // 回放
            // Marks that this page left for playback. A fish-eye stream is stopped first, and the
            // extras tell the timeline whether it came from a fish-eye live view.
            isGotoTimerLine = true;
            if (fishEyeCamera) {
                hmMediaRenderView.stopStream();
            }
            Intent timerLineIntent = new Intent(this, TimerLineActivity.class);
            timerLineIntent.putExtra("groupId", DeviceManager.getInstance().getGroupId(mDeviceId));
            timerLineIntent.putExtra("deviceId", mDeviceId);
            timerLineIntent.putExtra("from_live_video", fishEyeCamera);
            timerLineIntent.putExtra("device_name", DeviceManager.getInstance().getDeviceName(mDeviceId));
            timerLineIntent.putExtra("time_line_mode",1003);
            timerLineIntent.putExtra("isfisheyecamera",DeviceManager.getInstance().isFishEyeCamera(mDeviceId));
            startActivity(timerLineIntent);
        } else if (ii == R.id.no_dac_view) {  // 防止误触摸 详情界面
            // In AP mode the details page is not opened; a tip is shown instead.
            if (apMode) {
                showToast(R.string.ap_mode_not_visit_dac_detail_tips);
            } else {
                Intent intent = new Intent(this, ShowWebViewActivity.class);
                // The URL template is filled with the current app language.
                intent.putExtra("web_url", String.format(WebUrls.customerServiceUrl(), ZJUtil.getCurLanguage()));
                intent.putExtra("title", getString(R.string.tabbar_store_title));
                startActivity(intent);
            }

        } else if (ii == R.id.light_setting) { // 防止误触摸
            // Tapping the overlay itself closes it, so touches do not fall through to controls
            // underneath.
            light_setting.setVisibility(View.GONE);
        } else if (ii == R.id.infrared_setting) { // 防止误触摸
            infrared_setting.setVisibility(View.GONE);
        } else if (ii == R.id.light_cancel_btn) { // 系统设置相关
            light_setting.setVisibility(View.GONE);
        } else if (ii == R.id.new_light_cancel_btn) { // 系统设置相关
            // Cancel discards any edited interval and reloads the value the manager holds for this
            // device.
            lightInterval = mWhiteLightTimePeriodMannage.getLightInterval(mDeviceId);
        } else if (ii == R.id.ir_cancel_btn) { // 系统设置相关
            infrared_setting.setVisibility(View.GONE);
        } else if (ii == R.id.weak_alarm_view) {
            if (weak_alarm_view.getVisibility()==View.VISIBLE) {
                weak_alarm_view.startAnimation(slide_up_alpha_out);
                weak_alarm_view.setVisibility(View.GONE);
            }
            // mDeviceId must be non-null here, because equals is called on it first. Nothing opens
            // when the alarm's device is the one already shown. If pairDeviceId is empty, the view
            // opens only when weakDeviceId differs from mDeviceId, or when mDeviceId is empty.
            // Otherwise a toast names the device.
            if (!mDeviceId.equals(pairDeviceId) && (!TextUtils.isEmpty(pairDeviceId) || TextUtils.isEmpty(mDeviceId) || !mDeviceId.equals(weakDeviceId))) {
                Intent intent = new Intent(this, PushRealTimeVideoActivity.class);
                intent.putExtra("state", -1);
                // pairDeviceId wins when set; weakDeviceId is used only as the fallback.
                intent.putExtra("deviceId", TextUtils.isEmpty(pairDeviceId) ? weakDeviceId : pairDeviceId);
                startActivity(intent);
                // The flag is set and this page's stream is stopped after the new page starts, so
                // this page does not keep pulling video behind it.
                onStop = true;
                hmMediaRenderView.stopStream();
            } else {
                showToast(getString(R.string.weak_notice_watch_video_tips, deviceName));
            }
        } else if (ii == R.id.weak_close_btn) {
            if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                weak_alarm_view.startAnimation(slide_up_alpha_out);
                weak_alarm_view.setVisibility(View.GONE);
            }
        } else if (ii == R.id.time_slot_1) { // 时间段1
            // A null slot means no stored period for that policy; the tap is then ignored.
            MultilightTimeDataBase base = getCurrentTimeSlot(DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue());
            if (base != null) {
                onMultiLightClick(base);
            }
        } else if (ii == R.id.time_slot_2) { // 时间段2
            MultilightTimeDataBase base = getCurrentTimeSlot(DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_3.intValue());
            if (base != null) {
                onMultiLightClick(base);
            }
        } else if (ii == R.id.electronic_zoom_icon) { // 电子缩放
            // Needs both the renderer and the zoom control. Without either, the tap does nothing.
            if (this.hmMediaRenderView!=null && change_video_zoom!=null) {
                change_video_zoom.setVisibility(View.VISIBLE);
                setChangeVideoZoom();
                // The saved scale is reapplied only when bit 0x02 of the zoom ability is set.
                // Otherwise the control opens at its own default.
                if ((mCameraBean.getZoomAbility() & 0x02) == 0x02) {
                    change_video_zoom.setZoom(this.currVideoZoomScale);
                }
            }
        }else if (ii==R.id.live_direction_recovery_view) {
            if (presetFragment!=null){
                presetFragment.recoverDirection();
            }
        }else if (ii == R.id.added_preset_icon) {
            isClickPreset = true;
            showPresetFragment(true);
        } else if(ii == R.id.video_paly_mode_iv||ii == R.id.play_mode_select){
            // The selector is built once and reused. The listener is set again on each open, so it
            // always captures the current state.
            if (videoPlayModeSelector==null){
                videoPlayModeSelector = new VideoPlayMode();
            }
            // The last argument is true when the device has a single camera.
            videoPlayModeSelector.show(this,mDeviceId,!hasMultipleCamera);
            videoPlayModeSelector.setOnModeSelectListener(new OnPlayModeSelectListener() {
                @Override
                public void onModeSelected(int index) {
                    // Picking the mode already shown returns early. Cruise is not paused, the GL
                    // camera is not reset, and the zoom is not restored.
                    if (currentMode==index){
                        return;
                    }
                    pauseElectronicCruise();
                    if (hmMediaRenderView!=null){
                        hmMediaRenderView.resetGLRenderCamId();
                    }
                    currentMode = index;
                    // With scale type 1, the zoom control goes back to 1.0 at once. The renderer's
                    // own scale is reset 1000 ms later, after the new mode has been laid out.
                    if (getScaleType() == 1){
                        change_video_zoom.setZoom(1.0);
                        mHandler.postDelayed(this::resetZoomScale,1000);
                    }
                    // A rectify ability of 1 shows the human-region title instead of the
                    // double-screen title.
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
                            // Pinch zoom stays off while scale type is 1; any other type turns it
                            // on.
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
                            // The bar is hidden only when a preset was just clicked and
                            // double-screen play is on; in every other case it is visible.
                            middle_control_layout.setVisibility(isClickPreset?!isDoubleScreenPlay?View.VISIBLE:View.GONE:View.VISIBLE);
                        }
                        defaultElectronicCruise();
                        if (hasMultipleCamera&&orientationStatus == Configuration.ORIENTATION_PORTRAIT){
                            hmMediaRenderView.showLand3DPosition(true);
                        }
                    }else if (index == VideoPlayMode.getMultiScreenMode()){
                        // The background container is emptied before selectPlayModel builds the
                        // multi-screen views, so old views are not left stacked under the new
                        // ones.
                        if (video_bg_rl!=null) {
                            video_bg_rl.removeAllViews();
                        }
                        selectPlayModel(index);
                        setImmersionLayoutView();
                        if (hasMultipleCamera&&orientationStatus == Configuration.ORIENTATION_PORTRAIT){
                            hmMediaRenderView.showLand3DPosition(true);
                        }
                    }
                    // Runs after every mode change that passes the early return, whichever branch
                    // was taken.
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
}
