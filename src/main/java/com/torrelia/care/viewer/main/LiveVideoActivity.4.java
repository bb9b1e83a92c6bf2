package com.torrelia.care.viewer.main;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.HubIoTBean;
import com.evlevio.smarthome.viewer.bean.config.LensBean;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.care.viewer.adapter.DacListAdapter;
import com.torrelia.carepro.resourcesmodule.DeviceScreenUtil;
import com.torrelia.custommodule.model.PageFunctionModel;
import com.torrelia.framwork.bean.DeviceListInfoBean;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.KdToast;
import com.torrelia.framwork.utiles.LoadingDialog;
import com.torrelia.framwork.utiles.ZoomFormatter;
import com.torrelia.hubiotmodule.camera_device.setting.entity.PresetModel;
import com.torrelia.hubiotmodule.view.RockerView;

import io.reactivex.ObservableEmitter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.PresetCallback;
import callback.PresetPositionCallback;
import eventbus.EventBusSubscribe;
import inject.ActivityAnnotation;
import inject.InjectView;

@EventBusSubscribe
@ActivityAnnotation
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView.FirstVideoFrameShowCallback,
        com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView.TalkVolumeCallback, com.evlevio.smarthome.viewer.callback.VideoRateLisener, IFailureLisener, IDeviceCfgUpdateListener, IDeviceStatusListener {


    @InjectView
    public com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView hmMediaRenderView;

    @InjectView
    RelativeLayout title_rl;

    @InjectView
    RelativeLayout double_screen_title_rl;

    @InjectView
    ImageButton infrared_imgBtn;

    @InjectView
    ImageButton light_imgBtn;

    @InjectView
    TextView awaken_device_tv;

    @InjectView
    ProgressBar loading_progressbar;

    @InjectView
    LinearLayout quality_btn_ll;

    @InjectView
    View disable_view;

    @InjectView
    RockerView rocker_view;

    @InjectView
    RecyclerView recycler_view;

    @InjectView
    View control_content_layout;

    @InjectView
    ConstraintLayout ptz_layout;

    @InjectView
    RelativeLayout no_dac_view;

    public ChangeVideoZoomView change_video_zoom;

    double currVideoZoomScale;

    protected String mDeviceId;
    private IZJViewerDevice viewerDevice;
    protected int mDisplayWidth;
    private RelativeLayout.LayoutParams video_bg_params;
    private DacListAdapter recyclerAdapter;
    private com.torrelia.care.viewer.preset.PresetFragment presetFragment;
    private LoadingDialog mLoadingDialog;
    private List<HubIoTBean> dacInfoList = new ArrayList<>();

    protected int orientationStatus = Configuration.ORIENTATION_PORTRAIT;

    private TextView live_direction_recovery_view;

    private AwakeAbilityEnum awakeAbility;
    private android.view.View added_preset_icon;

    private CameraBean mCameraBean;

    private AppCompatTextView electronic_zoom_icon;

    TextView mLiveVideoLenText;
    private List<LensBean> mLensList;

    int currentMode = com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode.getDefaultMode();


    private PageFunctionModel pageFunctionModel;
    private boolean mIsSupportScale = false;
    private boolean isLowPower = false;
    public boolean supportIRLed;
    public boolean supportWhiteLamp;
    public boolean supportRd;

    private androidx.appcompat.widget.AppCompatImageView load_video_img_icon;

    private IRModeEnum irMode = IRModeEnum.AUTO;
    private View mHuman_region_title_rl;


    private void initHumanRegionUI() {
        // This is an alias: every visibility change below acts on title_rl itself.
        mHuman_region_title_rl = title_rl;
        setVideoHeight();
        if (mCameraBean != null && mCameraBean.supportRectifyAbility()){
            hmMediaRenderView.enableGestureZoom(false);
            hmMediaRenderView.setZoomUseBottomGLRenderer(true);
        } else if(!ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).isZoomDevice()){
            if (mCameraBean != null && (mCameraBean.getSupport3dpositon() & 2) == 2){
                hmMediaRenderView.enableGestureZoom(true);
            } else if (mCameraBean != null && (mCameraBean.getSupport3dpositon() & 2) != 2) {
                hmMediaRenderView.enableGestureZoom(true);
            }
            // This runs after the bit checks, so device type 1 always ends with gesture zoom off.
            if (DeviceManager.getInstance().getDeviceType(mDeviceId) == 1){
                hmMediaRenderView.enableGestureZoom(false);
            }
        }
        // The double-screen check comes first. Both non-default modes hide double_screen_title_rl
        // and show title_rl. In the default mode, the choice depends on whether rectify ability
        // equals 1.
        if (DeviceScreenUtil.isDoubleScreen(this) && currentMode != com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode.getDefaultMode()) {
            double_screen_title_rl.setVisibility(View.GONE);
            mHuman_region_title_rl.setVisibility(View.VISIBLE);
            hmMediaRenderView.setVideoScreenMode(getDoubleVideoScreenMode());
            // The video area is 1.128 times the display width. For example, 1080 gives 1218, since
            // 1218.24 is truncated.
            video_bg_params.height = (int) (mDisplayWidth * 1.128);
            if (mCameraBean != null && mCameraBean.supportRectifyAbility()){
                hmMediaRenderView.setZoomUseBottomGLRenderer(true);
            }
        } else if (currentMode != com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode.getDefaultMode()) {
            double_screen_title_rl.setVisibility(View.GONE);
            mHuman_region_title_rl.setVisibility(View.VISIBLE);
            hmMediaRenderView.setVideoScreenMode(getDoubleVideoScreenMode());
        } else {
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

    private void initIrLed() {
        // The white lamp takes priority. A device supporting both shows only light_imgBtn, and
        // irMode is not read.
        if (pageFunctionModel.getLiveVideo().getIrLedBtn()) {
            //白光灯
            if (supportWhiteLamp) {
                light_imgBtn.setVisibility(android.view.View.VISIBLE);
                infrared_imgBtn.setVisibility(android.view.View.GONE);
                getLightInterval();
            } else {
                light_imgBtn.setVisibility(android.view.View.GONE);
                viewerDevice.getCamInfo().getIRCutMode();
                if (supportIRLed) {
                    infrared_imgBtn.setVisibility(android.view.View.VISIBLE);
                    // irMode is refreshed from the device just before setIrmodeIcon() runs.
                    // Otherwise it keeps its initial AUTO value.
                    irMode = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCamInfo().getCurIRWorkMode();
                    setIrmodeIcon();
                }
            }
        } else {
            light_imgBtn.setVisibility(android.view.View.GONE);
            infrared_imgBtn.setVisibility(android.view.View.GONE);
        }
    }

    private void initLensView(boolean isSwitchCamera) {
        mLensList = mCameraBean.getLensList();
        int deviceType = DeviceManager.getInstance().getDeviceType(mDeviceId);
        if (mCameraBean != null && mCameraBean.supportRectifyAbility()) {
            checkShowZoomIcon();
        } else if (deviceType == 2) {
            hmMediaRenderView.enableGestureZoom(true);
            if (ptz_layout.getVisibility() == android.view.View.VISIBLE) {
                zoomScaleUI(true);
            }
        } else if (deviceType == 1) {
            mIsSupportScale = true;
            isShowSlidingView(true);
            hmMediaRenderView.enableGestureZoom(false);
        } else {
            isShowSlidingView(false);
        }
        if(mLensList != null){
            // Sorting first makes mLensList.get(0) the lens that compareLensBeans orders first,
            // and maiZoomId depends on that. Once either zoom bit is set, the list must hold at
            // least one lens.
            Collections.sort(mLensList, (lens, otherLens) -> compareLensBeans(lens, otherLens));
            if ((mCameraBean.getZoomAbility() & 2) == 2 || (mCameraBean.getZoomAbility() & 4) == 4) {
                if (mLiveVideoLenText != null) {
                    mLiveVideoLenText.setVisibility(android.view.View.VISIBLE);
                    int maiZoomId = mLensList.get(0).getLensId();
                    ZJLog.e(TAG, "initLensView: cameraBean.getCurLensId():" + mCameraBean.getCurLensId());
                    // On a camera switch, or when the current lens is the first one, the locally
                    // tracked currVideoZoomScale is kept. Otherwise the device's own current zoom
                    // is used.
                    if (isSwitchCamera){
                        change_video_zoom.setZoom(currVideoZoomScale);
                    } else {
                        if (mCameraBean.getCurLensId() == maiZoomId) {
                            change_video_zoom.setZoom(currVideoZoomScale);
                        } else {
                            change_video_zoom.setZoom(mCameraBean.getCurZoom());
                        }
                    }

                    String zoomValue = ZoomFormatter.getInstance().format(currVideoZoomScale);
                    if (mLiveVideoLenText != null) {
                        mLiveVideoLenText.setText(zoomValue.concat("x"));
                    }
                    com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView zjMediaRenderView = hmMediaRenderView;
                    if (zjMediaRenderView != null) {
                        // The callback keeps currVideoZoomScale in step with the device, so a
                        // later initLensView(true) restores the last reported zoom. The value is
                        // narrowed to float here.
                        zjMediaRenderView.setDeviceZoomCallback(zoomScale -> {
                            currVideoZoomScale = zoomScale.floatValue();
                            String zoomText = ZoomFormatter.getInstance().format(currVideoZoomScale);
                            ZJLog.d("DeviceZoomValue", "zoomValue:" + zoomText);
                            mLiveVideoLenText.setText(zoomText.concat("x"));
                            change_video_zoom.setZoom(currVideoZoomScale);
                        });
                    }
                }
            }
        }

        // The listener is chosen with the same precedence as above: rectify ability first, then
        // device type 2, then type 1. Other types keep whatever listener the view already has.
        ChangeVideoZoomView.ChangeVideoZoomListener zoomListener = null;
        if (mCameraBean.supportRectifyAbility()) {
            zoomListener = fishEyeZoomListener;
        } else if (deviceType == 2) {
            // A new DeviceZoomListener is created on every call, while the other two cases reuse
            // the stored fields.
            zoomListener = new DeviceZoomListener();
        } else if (deviceType == 1) {
            zoomListener = changCamZoomListener;
        }

        if (zoomListener != null) {
            change_video_zoom.setChangeVideoZoomListener(zoomListener);
        }
    }

    /**
     * If one of these is still null when initLensView runs, zoomListener stays null and the view's
     * listener is left unchanged.
     */
    ChangeVideoZoomView.ChangeVideoZoomListener fishEyeZoomListener;
    ChangeVideoZoomView.ChangeVideoZoomListener changCamZoomListener;

    private void initLoadingVideoUI() {
        //根据设备状态显示默认的控件状态
        int status = DeviceManager.getInstance().getDeviceStatus(mDeviceId);
        //唤醒类型
        awakeAbility = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getDeviceInfo().getAwakeAbility();
        // Only a sleeping device with LOCAL_AWAKE skips starting video. It greys out and disables
        // the quality control and shows the sleeping message. The tag strings record which wake
        // path applies, and the tag is empty for non-sleeping devices.
        if (status == DeviceStatusEnum.SLEEP.intValue()) {
            if (awakeAbility == AwakeAbilityEnum.REMOTE_AWAKE) {
                awaken_device_tv.setText(com.torrelia.care.viewer.R.string.text_wake_device);
                awaken_device_tv.setTag("REMOTE_AWAKE");
                showWaitDlg();
                lowPowerStartVideo();
            } else if (awakeAbility == AwakeAbilityEnum.LOCAL_AWAKE) {
                isLowPower = false;
                quality_btn_ll.setClickable(false);
                quality_btn_ll.setBackgroundColor(ContextCompat.getColor(this, com.torrelia.care.viewer.R.color.color_555555));
                disable_view.setVisibility(View.VISIBLE);
                awaken_device_tv.setVisibility(View.VISIBLE);
                loading_progressbar.setVisibility(android.view.View.GONE);
                load_video_img_icon.setVisibility(android.view.View.VISIBLE);
                awaken_device_tv.setText(com.torrelia.care.viewer.R.string.live_video_sleeping);
                awaken_device_tv.setTag("LOCAL_AWAKE");
            } else {
                showWaitDlg();
                lowPowerStartVideo();
            }
        } else {
            awaken_device_tv.setTag("");
            showWaitDlg();
            lowPowerStartVideo();
        }
    }


    private void initMonitorTimePeriodEvent() {
        mLiveVideoLenText = findViewById(com.torrelia.care.viewer.R.id.live_video_len_text);

        electronic_zoom_icon = findViewById(com.torrelia.care.viewer.R.id.electronic_zoom_icon);
        electronic_zoom_icon.setOnClickListener(this);
        // The electronic zoom icon starts disabled. Its click listener is registered regardless.
        electronic_zoom_icon.setEnabled(false);

        change_video_zoom = findViewById(com.torrelia.care.viewer.R.id.change_video_zoom);


        // The bit-2 check comes before the bit-1 check, so a type 2 device with both bits gets the
        // 1..getZoomMax slider. With only bit 1 it gets no range and uses press-and-hold buttons
        // instead.
        if (DeviceManager.getInstance().getDeviceType(mDeviceId) == 2 && (mCameraBean.getZoomAbility() & 2) == 2) {
            change_video_zoom.setZoomInfo(1, DeviceManager.getInstance().getZoomMax(mDeviceId), true);
        } else if (DeviceManager.getInstance().getDeviceType(mDeviceId) == 2 && (mCameraBean.getZoomAbility() & 1) == 1) {
            change_video_zoom.setZoomInfo(0, 0, false);
            change_video_zoom.setZoomBtnTouchListener(new ZoomOutTouchListener(), new ZoomInTouchListener());
        } else if (mCameraBean != null) {
            // Rectify-capable cameras get a fixed 1..3 range. A max zoom of 1 or less leaves the
            // zoom info unset.
            if (mCameraBean.supportRectifyAbility()) {
                change_video_zoom.setZoomInfo(1, 3, true);
            } else if (mCameraBean.getMaxZoom() > 1) {
                change_video_zoom.setZoomInfo(1, mCameraBean.getMaxZoom(), true);
            }
        }


    }


    private void initPresetLayout() {
        boolean isSupportPreset = ZJViewerSdk.getInstance().getPresetInstance(this).isSupportPreset(mDeviceId);

        if (com.torrelia.framwork.manager.ModuleSwitchManager.getInstance(this).isEnabled() && isSupportPreset && com.torrelia.framwork.utiles.DeviceUtils.isDeviceShare(mDeviceId)) {

            boolean isRecovered = DeviceManager.getInstance().isDirectionRecovered(mDeviceId);


            if (com.torrelia.framwork.manager.ModuleSwitchManager.getInstance(this).isEnabled() && isSupportPreset && com.torrelia.framwork.utiles.DeviceUtils.isDeviceShare(mDeviceId)) {
                added_preset_icon.setVisibility(android.view.View.VISIBLE);
                // The recovery hint stays visible until the device reports its direction as
                // recovered.
                if(!isRecovered){
                    live_direction_recovery_view.setVisibility(View.VISIBLE);
                } else {
                    live_direction_recovery_view.setVisibility(View.GONE);
                }
            } else {
                added_preset_icon.setVisibility(View.GONE);
            }


            // presetFragment is dereferenced right after this call without a check.
            showPresetFragment(false);
            presetFragment.setPresetPositionCallback(new PresetPositionCallback<PresetModel>() {
                @Override
                public void onPresetChanged(int state, PresetModel preset) {
                    // State 1 locks the rocker and the preset button and resets zoom to 1.0. Any
                    // other state unlocks them and restores the preset's focal length when it is
                    // at least 1.0.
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
                        // A focal length below 1.0 is rewritten to the string "1.0" before use, so
                        // "0.5" becomes "1.0" and the exact check below then matches.
                        // Float.parseFloat throws if the value is null or not numeric.
                        if (preset != null && Float.parseFloat(preset.getFocalLength()) < 1.0f) {
                            preset.setFocalLength("1.0");
                        }
                        // The preset's zoom is applied to the view only when the camera reports
                        // more than one lens.
                        if (change_video_zoom != null &&
                                mCameraBean != null && mCameraBean.getLensList() != null && mCameraBean.getLensList().size() > 1) {
                            change_video_zoom.setZoom(Float.parseFloat(preset.getFocalLength()));
                            // This is an exact string comparison: a clamped value matches, but a
                            // stored "1" or "1.00" does not.
                            if ("1.0".equals(preset.getFocalLength())){
                                change_video_zoom.setZoom(1.0);
                            }
                        }
                    }

                    @Override
                    public void onPresetLoading(Boolean isLoading, PresetModel preset) {
                        // disable_view covers the controls while a preset is loading, and the next
                        // callback removes it.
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

    private void initRecyclerView() {
        refreshDACRecyclerView();
        ItemTouchHelper touchHelper = new ItemTouchHelper(new DacItemTouchCallback());
        recyclerAdapter = new DacListAdapter(this, mDeviceId, dacInfoList);
        // The DAC items are laid out in a vertical grid of 3 columns. The touch helper is attached
        // after the adapter is set.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recycler_view.setAdapter(recyclerAdapter);
        recycler_view.setLayoutManager(gridLayoutManager);
        touchHelper.attachToRecyclerView(recycler_view);
        no_dac_view.setOnClickListener(this);
        boolean hubConnect = ZJViewerSdk.getInstance().newIoTInstance(mDeviceId).getIoTHubInfo().isHubConnect();
        // Hub state is refreshed only when both RD support and a live hub connection hold.
        if (supportRd && hubConnect) {
            recyclerAdapter.refreshHubState();
        }
    }

    /**
     * This returns true only when a device entry exists and its network type equals "WIRED"
     * exactly, case included. An empty id, missing map, missing entry or null type all give false.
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

    private void isShowSlidingView(boolean show) {
        // A request to show while ptz_layout is GONE returns without touching anything. A hide
        // request still goes on to the zoom-icon check.
        if (show && ptz_layout.getVisibility() == android.view.View.GONE) {
            return;
        }
        control_content_layout.getVisibility();
        // When checkShowZoomIcon() is false, the lens text is always hidden, but the electronic
        // zoom icon is hidden only in landscape.
        if (!checkShowZoomIcon()) {
            mLiveVideoLenText.setVisibility(android.view.View.GONE);
            if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE && electronic_zoom_icon != null) {
                electronic_zoom_icon.setVisibility(android.view.View.GONE);
            }
        }
    }



    /**
     * If the emitter or captured bitmap is null, nothing is emitted, so processCapturedBitmap
     * never runs. The toast and dialog dismissal here are the only feedback.
     */
    private void captureVideoBitmap(ObservableEmitter emitter) throws Exception {
        Bitmap bitmap = hmMediaRenderView.captureVideoImage();
        if (emitter != null && bitmap != null) {
            emitter.onNext(bitmap);
        } else {
            KdToast.showToast(com.torrelia.care.viewer.R.string.load_url_fail_tips);
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The dialog is dismissed on every path that does not throw, but addPresetPosition runs only
     * with a non-null bitmap.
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

}
