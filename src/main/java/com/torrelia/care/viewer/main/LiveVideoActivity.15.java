package com.torrelia.care.viewer.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.I4GChargePackageBean;
import com.evlevio.smarthome.viewer.bean.config.LensBean;
import com.evlevio.smarthome.viewer.callback.I4GChargePackageCallback;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.DeviceCfgItemEnum;
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.VoicePlayAbilityEnum;
import com.torrelia.care.view.LiveVideoBottomTabView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.ExpireDateUtils;
import com.torrelia.framwork.utiles.FileUtils;
import com.torrelia.framwork.utiles.FlowSizeFormatter;
import com.torrelia.framwork.utiles.KdToast;
import com.torrelia.framwork.utiles.NavigationGuide;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;
import java.lang.ref.WeakReference;

import eventbus.EventBusSubscribe;
import inject.ActivityAnnotation;
import inject.InjectView;

@ActivityAnnotation()
@EventBusSubscribe()
public class LiveVideoActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, View.OnLongClickListener,
        ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback,
        VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {

    public boolean playAudio;
    public boolean exit;
    public boolean onStop;
    protected String mDeviceId;
    protected String sharePath;
    protected DeviceBean deviceInfo;
    protected long startStreamTime;
    protected long downTime;
    boolean recordResult;

    public boolean irAuto = true;
    @InjectView
    public ZJMediaRenderView hmMediaRenderView;
    /**
     * 录制
     */
    @InjectView
    ImageButton record_imgBtn;
    /**
     * 静音
     */
    @InjectView
    ImageButton sound_imgBtn;
    /**
     * 抓拍
     */
    @InjectView
    ImageButton capture_imgBtn;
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
     * 云台
     */
    LiveVideoBottomTabView ptz_imgBtn;
    @InjectView
    ImageButton fullScreen_imgBtn;

    @InjectView
    RelativeLayout recording_rl;
    @InjectView
    TextView recording_time_tv;


    @InjectView
    RelativeLayout title_rl;

    @InjectView
    RelativeLayout double_screen_title_rl;
    private ProgressBar sound_progress;
    int currentMode = VideoPlayMode.getDefaultMode();
    private boolean isHD;
    private boolean isTimer;
    private IRModeEnum irMode = IRModeEnum.AUTO;

    private long currentSecond = 0;

    protected int lightInterval;
    private ConstraintLayout mDeviceTrafficTips;
    /**
     * Static, so the countdown is shared by every instance and survives this screen.
     */
    private static int time = 5;

    ImmersionModeFragment immersionModeFragment;


    private boolean hasMultipleCamera;
    MainHandler mHandler;
    protected static class MainHandler extends Handler {

        public MainHandler(LiveVideoActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        private LiveVideoActivity activity;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    activity.showCapturePrompt();
                    if (activity.immersionModeFragment != null) {
                        activity.immersionModeFragment.onCapturePhotoSaved();
                    }
                    break;
                case 400:
                    activity.showToast(R.string.warnning_save_photo_failed);
                    break;
                case 303:
                    // msg.obj must be a Boolean. A null or any other type throws on the cast.
                    activity.irAuto = (boolean) msg.obj;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Mode numbers depend on the camera count: 2 for double and 4 for single with several cameras,
     * otherwise 1 and 0.
     */
    private int getDoubleVideoScreenMode() {
        return hasMultipleCamera ? 2 : 1;
    }

    private int getSingleVideoScreenMode() {
        return hasMultipleCamera ? 4 : 0;
    }


    /**
     * 请求录音权限
     */
    private void isRequestAudioPermission() {
        requestPermission(Manifest.permission.RECORD_AUDIO, getString(R.string.audio_permission_propmt),
                () -> onRecordAudioPermissionGranted());
    }


    /**
     * 双画面视频缩放 复位
     */
    private void resetDoubleVideoZoom() {
        // Returns the double view to scale 1.0.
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

    /**
     * playAudio true means sound is heard (stopMute). The portrait and landscape icons are kept in
     * step with it.
     */
    public void soundOfforOn() {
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

        if (FileUtils.isExternalStorageExist()) {
            // Removing before posting keeps a single timer chain. Two chains would count two
            // seconds per real second.
            mHandler.removeCallbacks(mTimeRunnable);
            // post runs the first tick at once, so currentSecond reads 1000 as soon as recording
            // starts.
            mHandler.post(mTimeRunnable);
            recording = true;
            boolean isJpeg = DeviceManager.getInstance().isJpegVideo(mDeviceId);

            recordResult = false;
            sharePath = FileUtils.getCareSubDir("Care/app_cache/local/video") + "/" + DateUtils.getCurrentTimeName() + (isJpeg ? "_jpeg" : "") + ".mp4";
            hmMediaRenderView.startLocalRecord(sharePath, new IRecordMP4Listener() {
                @Override
                public void onRecordResult(int errCode, String fileName) {
                    // The record result can arrive after the screen is closing, so the UI is left
                    // alone then.
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    // An empty file name is treated as a failed save, whatever errCode says.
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

            // This cancels the runnable that stopRecordVideo schedules 5 s after a stop, so it
            // does not fire during a new recording.
            mHandler.removeCallbacks(runnable);
            record_imgBtn.setImageResource(R.drawable.recording_on_select);
            landscape_record_video.setImageResource(R.drawable.land_record_on_selector);

            recording_rl.setVisibility(View.VISIBLE);
        } else {
            showToast( R.string.sd_card_not_exist );
        }
    }

    public void startTalk(){
        // Kept so stopTalk can reject presses shorter than 500 ms.
        downTime = System.currentTimeMillis();
        sound_progress.setVisibility(View.VISIBLE);
        // The ability is only logged here and does not change the flow.
        VoicePlayAbilityEnum voicePlayAbilityEnum = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().getVoicePlayAbility();
        ZJLog.e(TAG, "voicePlayAbility:" + voicePlayAbilityEnum);
        // In half-duplex, playback is muted and the other controls are locked while talking.
        // stopTalk unlocks them under the same test, so isDuplex must not change between the two
        // calls.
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
        // Once exit is set the stream is never restarted.
        if (exit)
            return;
        onStop = false;
        startStreamTime = System.currentTimeMillis();
        record_imgBtn.setImageResource(R.drawable.recording_off_selector);
        int streamIndex = getStreamIndex();
        // Stream index 0 counts as non-HD and any other index as HD.
        isHD = streamIndex != 0;
        hmMediaRenderView.startRealTimeStream(streamIndex,this);
        setVideoStreamUI(true, isHD);
    }

    public void stopRecordVideo() {
        recording_rl.setVisibility(View.GONE);
        mHandler.removeCallbacks(mTimeRunnable);
        // Reset so the next recording counts from zero.
        currentSecond = 0;
        // The runnable is posted 5 s after the recording stops.
        mHandler.postDelayed(runnable, 5000);
        recording = false;
        /** 停止本地录像 */
        hmMediaRenderView.stopLocalRecord();
        record_imgBtn.setImageResource(R.drawable.recording_off_selector);
        landscape_record_video.setImageResource(R.drawable.land_record_off_selector);
    }

    public void stopTalk(){
        if (!isDuplex) {
            sound_imgBtn.setClickable(true);
            ptz_imgBtn.setClickable(true);
            fullScreen_imgBtn.setClickable(true);
            capture_imgBtn.setClickable(true);
            record_imgBtn.setClickable(true);
        }
        // Orientation is released only while a title bar is showing.
        if (title_rl.getVisibility() != View.GONE || double_screen_title_rl.getVisibility() != View.GONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // A short press still ends the talk through touchUp. The toast only tells the user the
        // press was too short.
        if (System.currentTimeMillis() - downTime < 500) { //如果时间小于500毫秒
            showToast(R.string.warning_hold_to_talk_period_too_short);
        }
        touchUp();
    }

    /**
     * Restores mute to match playAudio, because a half-duplex talk forces mute. The null checks
     * let this run before the views are injected.
     */
    public void touchUp() {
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
        if (isTimer) {
            // With a timer set, the choice is stored and the mode selection opens again. Without
            // one it is applied at once behind a progress dialog.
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

    /**
     * Read by both startTalk and stopTalk, so the two must see the same value.
     */
    private boolean isDuplex;

    private void deviceTrafficTips(final View view) {
        ZJViewerSdk.getInstance().getChargeInstance().get4GPackage(deviceInfo.getDeviceId(), new I4GChargePackageCallback() {
            @Override
            public void onGet4GChargePackage(I4GChargePackageBean bean) {
                String expireTime = bean.getExpireTime();
                float day = ExpireDateUtils.Companion.getRemainDays(expireTime);
                int remainKb = bean.getRemain();
                int total = bean.getTotal();
                if (total < 0) {
                    // A negative total hides the tips and zeroes the shared countdown, so any
                    // countdown already running fades on its next tick.
                    time = 0;
                    view.setVisibility(View.GONE);
                    return;
                }
                // Integer division to whole megabytes: 150000 KB gives 146 MB, and anything under
                // 1024 KB gives 0.
                int remainMb = remainKb / 1024;
                // Tips are built only when 100 MB or less remain, or 5 days or fewer are left.
                if (!(remainMb <= 100 || day <= 5)) {
                    return;
                }
                TextView text = view.findViewById(R.id.traffic_tips_title);
                TextView content = view.findViewById(R.id.content);
                View shutDown = view.findViewById(R.id.shut_down);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDeviceTrafficTips.getLayoutParams();
                // When both limits are hit, the low-data text wins over the expiry text.
                if (remainMb <= 100) {
                    params.height = DensityUtils.dp2px(LiveVideoActivity.this, 58);
                    text.setVisibility(View.VISIBLE);
                    String monthInsufficientHint = getResources().getString(R.string.camera_flow_recharge_tip);
                    String flowExhaustedHint = getString(R.string.camera_flow_exhausted);
                    int deviceStatus = DeviceManager.getInstance().getDeviceStatus(mDeviceId);
                    boolean is4g = (deviceStatus == DeviceStatusEnum.CANUSE.intValue()) || (deviceStatus == DeviceStatusEnum.ONLINE.intValue());
                    // When the device is neither CANUSE nor ONLINE and no KB remain, the fixed
                    // text "0KB" is shown.
                    String remainSize = is4g || remainKb > 0 ? FlowSizeFormatter.Companion.getInstance().format(Float.valueOf(remainKb)) : "0KB";
                    content.setText(String.format(monthInsufficientHint, remainSize));
                } else if (day <= 5) {
                    params.height = DensityUtils.dp2px(LiveVideoActivity.this, 42);
                    text.setVisibility(View.GONE);
                    content.setText(getResources().getString(R.string.camera_package_recharge));
                }
                mDeviceTrafficTips.setLayoutParams(params);
                shutDown.setOnClickListener(this::hideDeviceTrafficTips);

                // The tips are shown and the countdown starts only for a platform card with some
                // days or data left.
                if (bean.isPlatCard() && (day > 0 || remainKb > 0)) {
                    view.setVisibility(View.VISIBLE);
                    startTime();
                }
            }
            private void hideDeviceTrafficTips(View view) {
                mDeviceTrafficTips.setVisibility(View.GONE);
            }
            @Override
            public void onError(int i) {

            }
        });
    }

    // counts down the static time and then fades out the traffic tips
    private void startTime() {
        // Each tick reposts itself before counting down, so with time at 5 the fade starts about 6
        // s after this call and takes 500 ms more. time is static and never set back to 5 here, so
        // a later call in the same process fades after about 1 s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (time == 0) {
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
                startTime();
                time--;
            }
        }, 1000);
    }

    private void zoomScaleUI(boolean isShow) {
        checkShowZoomIcon();
    }

    public int getCurrentMode() {
        return currentMode;
    }

    private float mCurrentZoomScale = 1.0F;
    float mStepZoomScale = 1.0F;
    private boolean isZoomScaling = false;

    /**
     * 设置电子缩放的倍数
     */
    private void setZoomScale(int flag) {
        // Each 100 ms step moves the scale by 0.05 and uses up 0.05 of mStepZoomScale. Starting
        // from 1.0 that is about 20 steps, or about 2 s and a change of about 1.0. flag 0 zooms in
        // and any other value zooms out. mStepZoomScale is not refilled here, so callers must set
        // it before each run.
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
                // The scale keeps changing in the default mode but is only pushed to the view in
                // other modes.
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
                // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on. The read happens 2 s
                // after the call.
                int mScreenLockMode = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                if (mScreenLockMode == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        }, 2000);

    }

    boolean recording = false;
    private boolean isPause = false;
    protected void isIRLedAuto() {
        // mHandler is handed over, so any message posted to it is handled by MainHandler.
        DeviceManager.getInstance().queryIRLedAuto(mDeviceId, mHandler);
    }

    public void showInfraredSetting(View v) {
        alartIrDialog();
    }

    public void showLightSetting(View v) {
        setSelectIrMode();
    }
    private RecordingTimeRunnable mTimeRunnable;
    private static class RecordingTimeRunnable implements Runnable {
        private LiveVideoActivity activity;
        public RecordingTimeRunnable(LiveVideoActivity activity){
            this.activity = new WeakReference<>(activity).get();
        }
        @Override
        public void run() {
            activity.currentSecond += 1000;
            String recordTimeStr =  DateUtils.formatRecordTime(activity.currentSecond);
            activity.recording_time_tv.setText(recordTimeStr);
            // While isPause is set the chain stops after this tick and must be posted again to
            // resume.
            if (!activity.isPause) {
                activity.mHandler.postDelayed(this, 1000);
            }
            if (activity.immersionModeFragment != null) {
                activity.immersionModeFragment.updateRecordTime(recordTimeStr);
            }
        }
    }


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
            // Updates for other devices and for items other than CAMERA are ignored.
            if (!TextUtils.isEmpty(this.deviceId) && this.deviceId.equals(deviceId) && type == DeviceCfgItemEnum.CAMERA) {
                // The icon is refreshed only when the device mode differs from the cached irMode.
                if (irMode != activity.irMode) {
                    new StringBuilder().append("irMode:").append(tmMode);
                    activity.irMode = ZJViewerSdk.getInstance().newDeviceInstance(this.deviceId).getCamInfo().getCurIRWorkMode();
                    activity.setIrmodeIcon();
                }
            }
        }
    }

    private void setIrmodeIcon() {

    }
}
