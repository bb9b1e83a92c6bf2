package com.torrelia.care.viewer.main;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.evlevio.smarthome.viewer.api.IZJViewerIoT;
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
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.alibc.LedTimerManager;
import com.torrelia.care.viewer.alibc.OldLedTimerManager;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.care.viewer.preset.PresetFragment;
import com.torrelia.carepro.resourcesmodule.DeviceScreenUtil;
import com.torrelia.carepro.resourcesmodule.ThreadPoolHolder;
import com.torrelia.carepro.tools.AppTools;
import com.torrelia.framwork.dialog.MultiLightTimeSelectDialog;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.PageStatistics;
import com.torrelia.framwork.utiles.LoadingDialog;
import com.torrelia.framwork.utiles.ScaleUtil;
import com.torrelia.framwork.view.MultiLightTimeView;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;
import org.greenrobot.eventbus.EventBus;
import inject.ActivityAnnotation;
import inject.ClickTrack;
import inject.InjectView;
import callback.DeviceOpCallback;
import callback.LightCallback;
import callback.MultiLightTimeSettingCallback;
import callback.PermissionCallback;
import subscribe.EventBusSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ActivityAnnotation
@EventBusSubscribe
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener,
        ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {

    //==== @InjectView generated widgets ====
    @InjectView
    ProgressBar loading_progressbar;
    @InjectView
    View disable_view;
    @InjectView
    LinearLayout connect_fail_view;
    @InjectView
    TextView awaken_device_tv;
    @InjectView
    ImageView last_image_iv;
    @InjectView
    public ZJMediaRenderView hmMediaRenderView;
    @InjectView
    ImageButton light_imgBtn;
    @InjectView
    View light_setting;
    @InjectView
    ImageView landscape_sound_image;
    @InjectView
    ImageButton sound_imgBtn;
    @InjectView
    LinearLayout quality_btn_ll;
    @InjectView
    LinearLayout device_close_rl;
    @InjectView
    SwitchCompat device_switch;
    @InjectView
    TextView open_device_tv;
    @InjectView
    View loading_video_layout;
    @InjectView
    RelativeLayout no_dac_view;
    @InjectView
    RecyclerView recycler_view;
    //========================================
    private static int time = 5;
    public boolean onStop;
    public boolean playAudio;
    protected DeviceBean deviceInfo;
    protected String mDeviceId;
    public boolean showImage = true;
    protected int orientationStatus = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Codes set after a successful light request: 100 = 1, 101 = 3, 102 = 6, 103 = 10, and 108
     * after the multi-time dialog saves.
     */
    protected int lightInterval;
    public ChangeVideoZoomView change_video_zoom;
    public boolean supportWhiteLamp;
    MainHandler mHandler;
    private IZJViewerIoT izjViewerIoT;
    double currVideoZoomScale;
    private ConstraintLayout mDeviceTrafficTips;
    int currentMode = VideoPlayMode.getDefaultMode();
    private boolean isDuplex = false;
    //是否横屏左侧弹起视图正在显示
    public boolean isLandRockerShowing;
    ImmersionModeFragment immersionModeFragment;
    private List<HubIoTBean> dacInfoList = new ArrayList<>();
    boolean isMeasured = false;
    private boolean isDoubleScreenPlay;
    private LedTimerManager ledTimerManager;
    private OldLedTimerManager oldLedTimerManager;
    private boolean isOldDevice;
    boolean recording = false;
    //是否前往了设置界面
    boolean gotoSetting = false;
    public boolean deviceOpenFlag;
    public boolean isShared;
    private ProgressBar sound_progress;
    private LoadingDialog mLoadingDialog;
    private CameraBean mCameraBean;
    private View preset_bit_favorites;
    private View middle_control_layout;
    private PresetFragment presetFragment;
    private TextView land_network_speed;
    private TextView vertical_land_network_speed;
    private boolean isGotoTimerLine = false;
    public boolean isDuplexTalk = false; // 是否讲话
    private MultiLightTimeSelectDialog multiLightTimeSelectDialog;
    private MultiLightTimeView mNew_light_setting;

    @Override
    protected void onPause() {
        ZJLog.e(TAG, "onPause");
        super.onPause();
        pauseElectronicCruise();
        EventBus.getDefault().A(this);

        // Landscape is dropped on pause only when the device is open, so the live view comes back
        // in portrait.
        if (deviceOpenFlag && orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            changeScreen();

        }
        if(mNew_light_setting != null && mNew_light_setting.getVisibility() == View.VISIBLE){
            mNew_light_setting.dismiss();
        }
    }

    @Override
    public void onProgressChange(int Progress) {
        // -2 hides the talk volume bar, 0 leaves it as it is, any other value shows it at that
        // level; the fragment is told every value, so immersionModeFragment must be set before
        // talking starts.
        if (Progress == -2) {
            sound_progress.setVisibility(View.GONE);
        } else if (Progress != 0) {
            sound_progress.setVisibility(View.VISIBLE);
            sound_progress.setProgress(Progress);
        }
        immersionModeFragment.onTalkProgressChange(Progress);
    }

    public void onRecordCaptureShare() {
        // Storage permission is asked only on API 23 through 28 inclusive; below 23 permissions
        // are granted at install, and other levels share directly.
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
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PageStatistics.onPageResume(this);
        ZJLog.e(TAG, "onResume");
        // A talk left running across a pause is stopped unless duplex talking is active.
        if(!isDuplexTalk){
            if (sound_progress.getVisibility() == View.VISIBLE) {
                sound_progress.setVisibility(View.GONE);
                stopTalk(); // 停止讲话
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setGone();
        }
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().v(this);
        }
        defaultElectronicCruise();
        // The dialog is built once per activity and reused across resumes.
        if (multiLightTimeSelectDialog == null) {
            multiLightTimeSelectDialog = new MultiLightTimeSelectDialog(this,mDeviceId,false);
            multiLightTimeSelectDialog.setMultiLightTimeSettingCallback(new MultiLightTimeSettingCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSettingSaved(@NonNull String deviceId) {
                    // A saved multi-time setting marks the light with code 108 before the IR mode
                    // is refreshed.
                    lightInterval = 108;
                    setSelectIrMode();
                }

            });
        }
    }

    @Override
    protected void onStart() {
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
        // The settings flag is cleared only for white-lamp devices; for others it stays set and
        // keeps initIrLed from running on later starts.
        if (gotoSetting) {
            if (supportWhiteLamp) {
                gotoSetting = false;
            }
        }

        // Double-screen playback is restored to the stored mode for this device after a stop.
        if (onStop && isDoubleScreenPlay) {
            switchPlayMode(VideoPlayMode.getPlayMode(mDeviceId));
        }

        // Stream UI is rebuilt only when coming back from a stop with the device open; a closed
        // device keeps its closed view.
        if (deviceOpenFlag&&onStop) {
            disable_view.setVisibility(View.VISIBLE);
            initLoadingVideoUI();
            getLightInterval();
        }
        getLightInterval();
        //初始化轮询
        initMonitorTimePeriodEvent();

        // Returning from the timer line or from settings skips one initIrLed pass; the timer-line
        // flag is cleared so the next start reloads the IR state.
        if (!isGotoTimerLine && !gotoSetting) {
            initIrLed();
        } else {
            isGotoTimerLine = false;
        }

    }

    @Override
    protected void onStop() {
        ZJLog.e(TAG, "onStop");
        super.onStop();
        // An active recording is ended before the stream stops.
        if (recording) {
            stopRecordVideo();
        }
        // The flag makes stopStream run only while it is still false, so repeated stops do not
        // stop the stream twice.
        if (!onStop) {
            onStop = true;
            hmMediaRenderView.stopStream();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int id = v.getId();
        // The parent is told not to intercept from the first event, so a press on the mic is not
        // stolen by a scrolling container; ACTION_MOVE on a mic view hands interception back.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        try {
            // Masking with ACTION_MASK strips the pointer index, so secondary-finger down/up
            // events still match the cases below.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:  //一个手指按下
                    if (isDuplex) {
                        // Pressing in duplex mode drops every pending message on mHandler,
                        // including ones queued before the press.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    break;
                case MotionEvent.ACTION_UP: //一个手指抬起
                case MotionEvent.ACTION_CANCEL:
                    if (id == R.id.mic_image || id == R.id.landscape_mic_image) {
                        // In duplex mode only a real ACTION_UP toggles talking; a cancelled
                        // gesture leaves the talk state unchanged.
                        if (isDuplex && (event.getAction() != MotionEvent.ACTION_CANCEL)) {
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                duplexDeviceTalk();
                            }else {
                                // In portrait a release counts only when the raw pointer position
                                // still lies within the bounds checked below, so sliding off the
                                // button before lifting does not toggle talking.
                                float x = event.getRawX();
                                float y = event.getRawY();
                                int[] location = new int[2];
                                v.getLocationOnScreen(location);
                                if ((x >= v.getLeft() && x <= v.getRight()) && (y >= location[1] && y <= (location[1] + v.getHeight()))) {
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
        // Integer division by 1024, e.g. rate 3000 gives "2KB/S"; values under 1024 show "0KB/S".
        land_network_speed.setText(String.valueOf(rate / 1024).concat("KB/S"));
        vertical_land_network_speed.setText(String.valueOf(rate / 1024).concat("KB/S"));

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isMeasured) {
            isMeasured = true;

        }
        // The traffic tip appears on focus only for a 4G-capable device that is not wired, and
        // only while the static counter is still 5; being static, the counter is shared by every
        // instance of this activity.
        if (hasFocus && !is4GDeviceWired() && deviceInfo != null && deviceInfo.isSupport4G() && time == 5) {
            if (mDeviceTrafficTips != null && mDeviceTrafficTips.getVisibility() == View.GONE) {
                mDeviceTrafficTips.setVisibility(View.VISIBLE);
            }

        }

    }

    public void openLight1(View v) {
        // The loading dialog and menu change happen before the request; icon and interval change
        // only on success.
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
        // Older devices go through the old timer manager; both get the same duration and callback.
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
        connect_fail_view.setVisibility(View.GONE);
        loading_video_layout.setVisibility(View.VISIBLE);
        initLoadingVideoUI();
    }


    //刷新DAC RecyclerView
    public void refreshDACRecyclerView() {
        // The list is replaced only when the hub reports devices; on an empty or null result the
        // old contents stay but the list view is hidden.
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
            // If every entry was a built-in type, the empty view is shown just as when the hub
            // returns nothing.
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
        // The open flag is re-read from the SDK on every call, and other lifecycle code branches
        // on it.
        deviceOpenFlag = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().isCameraOpenFlag();
        ZJLog.i(TAG, "deviceOpenFlag:" + deviceOpenFlag);
        if (deviceOpenFlag) {
            deviceCloseView.setVisibility(View.GONE);
        } else {
            deviceCloseView.setVisibility(View.VISIBLE);
            if (disable_view != null) {
                disable_view.setVisibility(View.VISIBLE);
            }
            // Shared viewers cannot wake the device, so the switch and its label are hidden.
            if (isShared) {
                deviceSwitch.setVisibility(View.GONE);
                openDeviceTv.setVisibility(View.GONE);
            } else {
                deviceSwitch.setChecked(false);
                deviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int id = buttonView.getId();
                        // Only a change made by the user's finger acts, so the setChecked(false)
                        // above does not fire a request.
                        if (!buttonView.isPressed()) {
                            return;
                        }
                        // The switch can only turn the device on; turning it off sends nothing.
                        if (id == R.id.device_switch && isChecked) {
                            DeviceManager.getInstance().setDeviceSleep(mDeviceId, false, new DeviceOpCallback() {
                                @Override
                                public void onSuccess() {
                                    immersionModeFragment.onDeviceOpened();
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
        // Devices that can rectify use the render view's electronic zoom; zoom type 1 uses the
        // stored scale; otherwise the zoom view is left unchanged.
        if (mCameraBean != null && mCameraBean.supportRectifyAbility()) {
            change_video_zoom.setZoom(Float.parseFloat(ScaleUtil.getInstance().formatZoomText(String.valueOf(hmMediaRenderView.getElectronicZoom()))));
        } else if (DeviceManager.getInstance().getZoomType(mDeviceId) == 1) {
            String zoomText = ScaleUtil.getInstance().formatZoomScale(currVideoZoomScale);
            change_video_zoom.setZoom(Float.parseFloat(zoomText));
        }
    }

    protected void showWaitDlg() {
        // The last captured image is shown only on the first wait; later waits keep whatever is on
        // screen.
        if (showImage) {
            showImage = false;
            last_image_iv.setVisibility(View.VISIBLE);
        }
        disable_view.setVisibility(View.VISIBLE);
        loading_progressbar.setVisibility(View.VISIBLE);
        boolean saveEnergyDevice = DeviceManager.getInstance().isSaveEnergyDevice(mDeviceId);
        new StringBuilder().append("saveEnergyDevice = ").append(saveEnergyDevice);
        // Energy-saving devices get a wake-up hint while loading.
        if (saveEnergyDevice) {
            awaken_device_tv.setText(R.string.text_wake_device);
            awaken_device_tv.setVisibility(View.VISIBLE);
        }
    }

    @ClickTrack
    void release() {
        // Heavier release work goes to the shared pool, while the render view is stopped and
        // destroyed on the calling thread.
        ThreadPoolHolder.Companion.getInstance().getExecutor().execute(LiveVideoActivity.this::releaseInBackground);
        if (hmMediaRenderView != null) {
            hmMediaRenderView.stopStream();
            hmMediaRenderView.destroy();
        }
    }


    void setGone() {
        // Either view may still be null, so each is checked on its own.
        if (sound_progress != null) {
            sound_progress.setVisibility(View.GONE);
        }
        if (quality_btn_ll != null) {
            quality_btn_ll.setVisibility(View.GONE);
        }
    }

    public void showPresetFragment(boolean isShow) {
        // The fragment is created and added to the container only once; later calls just toggle
        // visibility.
        if (presetFragment == null) {
            presetFragment = new PresetFragment();
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", mDeviceId);
            presetFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().u();
            fragmentTransaction.C(R.id.preset_bit_favorites, presetFragment);
            fragmentTransaction.q();
        }
        if (isShow) {
            preset_bit_favorites.setVisibility(View.VISIBLE);
            // In split double-screen mode the middle controls are hidden while presets show;
            // hiding presets always restores them.
            if (isDoubleScreenPlay && currentMode == VideoPlayMode.getSplitMode()) {
                middle_control_layout.setVisibility(View.GONE);
            }
        } else {
            preset_bit_favorites.setVisibility(View.GONE);
            middle_control_layout.setVisibility(View.VISIBLE);
        }
    }
}
