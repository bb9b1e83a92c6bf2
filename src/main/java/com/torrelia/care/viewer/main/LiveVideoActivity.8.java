package com.torrelia.care.viewer.main;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.alibc.WhiteLightTimePeriodManager;
import com.torrelia.care.viewer.main.videoFun.ImmersionModeFragment;
import com.torrelia.care.viewer.preset.PresetFragment;
import com.torrelia.care.viewer.setting.TimeSlotSettingActivity;
import com.torrelia.carepro.resourcesmodule.DeviceScreenUtil;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;
import com.torrelia.framwork.dialog.InfraredModeSelectDialog;
import com.torrelia.framwork.dialog.MultiLightTimeSelectDialog;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.FileUtils;
import com.torrelia.framwork.utiles.KdToast;
import com.torrelia.framwork.utiles.LoadingDialog;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.view.MultiLightTimeView;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import inject.ActivityAnnotation;
import inject.ClickTrack;
import inject.InjectView;
import animinject.AnimationInject;
import callback.IrModeSelectListener;
import callback.LightCallback;
import eventbus.EventBusSubscribe;

@EventBusSubscribe
@ActivityAnnotation
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, ZJMediaRenderView.FirstVideoFrameShowCallback, ZJMediaRenderView.TalkVolumeCallback, VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {
    @AnimationInject
    public Animation slide_up_alpha_in;
    @AnimationInject
    public Animation slide_up_alpha_out;
    @InjectView
    RelativeLayout double_screen_title_rl;
    @InjectView
    LinearLayout infrared_setting;
    @InjectView
    RelativeLayout title_rl;
    public boolean irAuto = true;
    int currentMode = VideoPlayMode.getNormalMode();
    int settingMultiLightNum = 0;
    protected String mDeviceId;
    protected int orientationStatus = Configuration.ORIENTATION_PORTRAIT;
    @InjectView
    public ZJMediaRenderView hmMediaRenderView;
    @AnimationInject
    public Animation alpha_in;
    public boolean exit;
    public boolean apMode;
    protected String sharePath;
    protected int lightInterval;
    protected int promptType;
    private IZJViewerDevice viewerDevice;
    boolean isNetWorkRequest = false;
    private WhiteLightTimePeriodManager mWhiteLightTimePeriodMannage;
    private boolean isDoubleScreenPlay;
    private ViewGroup recordCapturePromptLayoutParent;
    private boolean hasMultipleCamera;
    private View middle_control_layout;
    private boolean isClickPreset;
    private CameraBean mCameraBean;
    private MultiLightTimeView mNew_light_setting;
    private Disposable getZoomValTimerDisposable;
    ImmersionModeFragment immersionModeFragment;
    private ViewGroup rootLayout;
    private int isRequestNum = 0;
    private IRModeEnum irMode = IRModeEnum.AUTO;
    private View mHuman_region_title_rl;
    /**
     * Callbacks posted here already run on the main thread, so runOnUiThread in them runs
     * immediately.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper());
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePrompt();
        }
    };

    @InjectView
    TextView land_record_capture_prompt_label;
    @InjectView
    LinearLayout land_record_capture_prompt_layout;
    @InjectView
    TextView record_capture_prompt_label;
    @InjectView
    LinearLayout record_capture_prompt_layout;
    @InjectView
    LinearLayout quality_btn_ll;
    MainHandler mHandler;
    private PresetFragment presetFragment;
    private InfraredModeSelectDialog infraredModeSelectDialog;
    private LoadingDialog mLoadingDialog;

    public void addPreset() {
        // Six presets is the limit. At six only the toast is shown and nothing is captured.
        if (presetFragment != null && presetFragment.getPresetCount() == 6) {
            KdToast.showToast(R.string.preset_collection_tips);
            return;
        }
        mLoadingDialog.show(this);
        // Capture runs on the io scheduler and the result is handled on the main thread. A null
        // bitmap only completes the stream, so setPresetTitle is not called.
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
                    if (presetFragment != null) {
                        presetFragment.setPresetTitle(bitmap);
                    }
                }
        );

    }

    private void showDoubleScreenTitle() {
        // The title toggles only for tablet layout during double-screen play when not in
        // landscape.
        if (isDoubleScreenPlay && DeviceScreenUtil.isTabletLayout(this) && orientationStatus != Configuration.ORIENTATION_LANDSCAPE) {
            if (mHuman_region_title_rl.getVisibility() != View.VISIBLE) {
                mHuman_region_title_rl.setAnimation(slide_up_alpha_in);
                mHuman_region_title_rl.setVisibility(View.VISIBLE);
                // All pending work on timerHandler is cleared, so an older 5-second hide cannot
                // close a title that was just shown again.
                timerHandler.removeCallbacksAndMessages(null);
                timerHandler.postDelayed(() -> runOnUiThread(() -> mHuman_region_title_rl.setVisibility(View.GONE)), 5000);
            } else {
                mHuman_region_title_rl.setAnimation(slide_up_alpha_out);
                mHuman_region_title_rl.setVisibility(View.GONE);
                timerHandler.removeCallbacksAndMessages(null);
            }
        }

    }

    private void showRecordPrompt() {
        // promptType 1 marks the record prompt as the one currently shown.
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
        // Removing first restarts the 5-second countdown, so a new prompt stays the full time from
        // its own appearance.
        mHandler.removeCallbacks(hideRunnable);
        mHandler.postDelayed(hideRunnable, 5000);
    }

    public void alartIrDialog() {
        // The dialog is built once and reused. Its listener stores the chosen mode in irMode,
        // which autoIRLed later sends.
        if (infraredModeSelectDialog == null) {
            infraredModeSelectDialog = new InfraredModeSelectDialog(this, mDeviceId, (IrModeSelectListener) irMode -> {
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
                        // After a manual mode is applied, both TIME_DNSET policies are set with
                        // null.
                        DeviceManager.getInstance().setDevicePolicy(mDeviceId, DefaultPolicyIDEnum.TIME_DNSET_1.intValue(), null);
                        DeviceManager.getInstance().setDevicePolicy(mDeviceId, DefaultPolicyIDEnum.TIME_DNSET_2.intValue(), null);
                    }
                });
            });
        }
        infraredModeSelectDialog.show();
    }

    @Override
    public void appBackgroudFinish() {
        Log.e(TAG, "appBackgroudFinish");
        // Exit only when not already exiting and not in AP mode.
        if (!exit && !apMode) {
            exit();
        }
    }

    private void switchPlayMode(Integer playMode) {
        // Cruise is paused and the GL camera id is reset before currentMode changes, so the new
        // mode starts from the renderer's default camera.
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
                // After a preset click, the middle controls stay hidden in double-screen play.
                if (isClickPreset) {
                    middle_control_layout.setVisibility(isDoubleScreenPlay ? View.GONE : View.VISIBLE);
                } else {
                    middle_control_layout.setVisibility(View.VISIBLE);
                }
            }
            checkShowZoomIcon();
            defaultElectronicCruise();
            // The 3D position overlay is shown only with multiple cameras and only in portrait.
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
            // Cameras without the rectify ability show the double-screen title in place of the
            // normal title.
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
        // The light setting view is moved under rootLayout on every mode switch. If rootLayout is
        // null, the view stays detached.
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
        // A View can have only one parent, so quality_btn_ll is detached before it is reattached.
        // addView would throw IllegalStateException on a view that still has a parent.
        if (quality_btn_ll != null) {

            ViewParent qualityLayoutParent = quality_btn_ll.getParent();
            if (qualityLayoutParent != null) {
                ViewGroup parent = (ViewGroup) qualityLayoutParent;
                parent.removeView(quality_btn_ll);
            }
            recordCapturePromptLayoutParent.removeView(quality_btn_ll);
            // Immersion mode hands the quality buttons to the fragment. Every other mode puts them
            // back under the prompt layout's parent.
            if (playMode == VideoPlayMode.getImmersionMode()) {
                if (immersionModeFragment != null) {
                    immersionModeFragment.attachQualityView(quality_btn_ll);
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
        // The camera bean is fetched again on every tick and stored in mCameraBean, so other
        // methods see the latest one.
        mCameraBean = viewerDevice.getCameraBean(true);

        // Bit value 2 of the zoom ability must be set. Otherwise no step is made and no new timer
        // is scheduled, so the repeat loop ends here.
        if ((mCameraBean.getZoomAbility() & 2) != 2) {
            return;
        }
        int zoomVal = DeviceManager.getInstance().getCurrentZoom(mDeviceId);
        // Each pass reads the current zoom and steps once from it. The timer below calls this
        // method again after 100 ms, so a long press keeps stepping until stopTimerForSpecified
        // disposes the pending timer.
        changeZoomForSpecified(operationType, zoomVal);
        // 长按期间每100ms继续变焦一次
        getZoomValTimerDisposable = Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> startTimerForSpecified(operationType), e -> {

        });

    }

    /**
     * Only the most recent timer can still be pending, because earlier ones already fired and were
     * replaced. Disposing it ends the long-press loop.
     */
    private void stopTimerForSpecified() {
        if (getZoomValTimerDisposable != null && !getZoomValTimerDisposable.isDisposed()) {
            getZoomValTimerDisposable.dispose();
        }
    }

    private void threeNavigation() {
        if ((mCameraBean.getSupport3dpositon() & 2) == 2 && !TextUtils.isEmpty(mDeviceId)) {
            // The 3D guide dialog is shown at most once per device. The flag is stored as soon as
            // the dialog is created, not when it is closed.
            if (!PreferenceHelper.getInstance(this).getBoolean("Showed3DDialog" + mDeviceId, false)) {
                View mView = View.inflate(this, R.layout.live_video_3d_line_dialog, null);
                LoadingDialog dialog1 = LoadingDialog.getInstance().createDialog(this, mView, true);
                mView.findViewById(R.id.close_iv).setOnClickListener(view -> dialog1.dismiss());
                PreferenceHelper.getInstance(this).putBoolean("Showed3DDialog" + mDeviceId, true);
            }
        }
    }

    private void startTimeSlotActivity(MultilightTimeDataBase timeDataBase, boolean isTimerEdit) {
        Intent intent = new Intent(this, TimeSlotSettingActivity.class);
        Bundle mBundle = new Bundle();
        // The timer entry is wrapped in a Bundle under "bundle". The receiver must read it with
        // the keys "bundle", "MultiLight" and "timerEdit". Results come back with request code
        // 2020.
        mBundle.putParcelable("MultiLight", timeDataBase);
        intent.putExtra("bundle", mBundle);
        intent.putExtra("timerEdit", isTimerEdit);
        startActivityForResult(intent, 2020);
    }

    private void updateMultiLightStatu(CheckBox checkBox, boolean openFlag, MultilightTimeDataBase bean) {
        bean.setOpenFlag(openFlag);
        mWhiteLightTimePeriodMannage.updateOpenFlag(bean, new LightCallback() {
            @Override
            public void onSuccess() {
                ZJLog.d("updateWhiteLightOpenFlag1", "success lightInterval =" + lightInterval + "  bean = " + bean);
                settingMultiLightNum++;
                bean.setOpenFlag(openFlag);
                checkBox.setChecked(openFlag);
                // All multi-light updates in a batch must succeed before the panel closes. With
                // isRequestNum 3, the third onSuccess hides it, refreshes the interval and resets
                // both counters to 0.
                if (settingMultiLightNum == isRequestNum) {
                    isNetWorkRequest = false;
                    getLightInterval();
                    mNew_light_setting.setVisibility(View.GONE);
                    mLoadingDialog.dismiss();
                    settingMultiLightNum = 0;
                    isRequestNum = 0;
                }
            }

            @Override
            public void onFail() {
                ZJLog.d("updateWhiteLightOpenFlag2", "onFail lightInterval =" + lightInterval);
                // On failure the checkbox is flipped back to the state it had before the request.
                checkBox.setChecked(!openFlag);
                mLoadingDialog.dismiss();
            }
        });
    }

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
            // Null frames are counted and skipped rather than aborting, so one missing camera
            // image does not stop the others from being saved.
            if (bitmap == null) {
                errorCount++;
                continue;
            }
            FileOutputStream outStream = null;
            try {
                // The time string is shared by every frame, so the index suffix keeps file names
                // distinct, for example "<time>_0.jpg" and "<time>_1.jpg".
                String capturePath = FileUtils.getCareSubDir("Care/app_cache/local/picture").getAbsolutePath() + "/" + DateUtils.getDateTimeString() + "_" + index + ".jpg";
                // sharePath takes the first saved file, but when there are two or more frames the
                // file at index 1 replaces it. With three frames it ends as the "_1.jpg" file. If
                // frame 0 is null, index 1 still sets it.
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
                break;
            } finally {
                // The stream is flushed and closed in finally, so the file handle is released even
                // when compress throws.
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
        // 200 is sent when at least one bitmap was non-null. With two frames and one null,
        // errorCount 1 < 2 gives 200. Only an all-null list gives 400 here.
        if (errorCount >= bitmapList.size()) {
            mHandler.sendEmptyMessage(400);
        } else {
            mHandler.sendEmptyMessage(200);
        }
    }

    protected void changeDeviceOpenFlag() {
        showWaitDlg();
        if (null != viewerDevice) {
            viewerDevice.setCameraOpenFlag(true, new IResultCallback() {
                @Override
                public void onError(int error) {
                    showToast(R.string.warnning_request_failed);
                }

                @Override
                public void onSuccess() {
                    //旧版本固件且定时计划开启时，先设置定时计划状态
                    if (ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceInfo().getSdkVersion() < 50725120 && MultiLightTimeSelectDialog.isTimerPolicyStatus(mDeviceId)) {
                        MultiLightTimeSelectDialog.setTimerPolicyStatus(mDeviceId, true, new IResultCallback() {
                            @Override
                            public void onError(int error) {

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
}
