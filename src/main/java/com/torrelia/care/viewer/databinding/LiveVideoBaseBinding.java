/*
 * Stores, in final fields, the widgets and included-layout bindings that a subclass hands to its
 * constructor, plus a nullable handler that setHandler records afterwards. Data moves one way: the
 * views come up in a fixed order, the constructor assigns each once, and the public fields can
 * then be read by any caller. liveVideoLayout is set to the binding itself, so it adds no new
 * object. Nothing here writes data into the views or acts on the handler; the protected mHandler
 * is what a subclass can read.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.view.LiveVideoBottomTabView;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.framwork.view.MultiLightTimeView;

import handler.LiveVideoHandler;

/**
 * The binding of layout live_video_main as the data-binding compiler declares it: its views with
 * ids, the bindings of its included layouts, its two containers (the root and the record-prompt
 * parent) and the layout's handler variable. LiveVideoBinding is the class that binds them.
 */
public abstract class LiveVideoBaseBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final TextView awakenDeviceTv;
    @androidx.annotation.NonNull
    public final ImageView backIconIv;
    @androidx.annotation.NonNull
    public final LinearLayout backLl;
    @androidx.annotation.NonNull
    public final ConstraintLayout bottomLl;
    /**
     * Typed as plain View, like centerView, dacLayout, deviceTrafficTips, disableView,
     * landRecordCapturePromptLayout and verticalDeviceStatus, so only View methods are reachable
     * without a cast.
     */
    @androidx.annotation.NonNull
    public final View bottomView;
    @androidx.annotation.NonNull
    public final TextView cameraName;
    @androidx.annotation.NonNull
    public final View centerView;
    @androidx.annotation.NonNull
    public final ChangeVideoZoomView changeVideoZoom;
    @androidx.annotation.NonNull
    public final LinearLayout connectFailView;
    @androidx.annotation.NonNull
    public final FrameLayout controlContentLayout;
    @androidx.annotation.NonNull
    public final TextView currentQualityTv;
    /**
     * One of the five LiveVideoBottomTabView fields, with dunctionImgBtn, micImgBtn, playBackBtn
     * and ptzImgBtn.
     */
    @androidx.annotation.NonNull
    public final LiveVideoBottomTabView dacImgBtn;
    @androidx.annotation.NonNull
    public final View dacLayout;
    @androidx.annotation.NonNull
    public final TextView decoderTv;
    @androidx.annotation.NonNull
    public final LinearLayout deviceCloseRl;
    /**
     * A SwitchCompat, so its checked state can be read or set through it directly.
     */
    @androidx.annotation.NonNull
    public final SwitchCompat deviceSwitch;
    @androidx.annotation.NonNull
    public final View deviceTrafficTips;
    @androidx.annotation.NonNull
    public final View disableView;
    /**
     * Each doubleScreen field has the same type as its counterpart without the prefix (backIconIv,
     * backLl, cameraName, liveVideoSettingIv, settingRl, titleRl), so code handling one set can
     * handle the other the same way.
     */
    @androidx.annotation.NonNull
    public final ImageView doubleScreenBackIconIv;
    @androidx.annotation.NonNull
    public final LinearLayout doubleScreenBackLl;
    @androidx.annotation.NonNull
    public final TextView doubleScreenCameraName;
    @androidx.annotation.NonNull
    public final ImageView doubleScreenLiveVideoSettingIv;
    @androidx.annotation.NonNull
    public final LinearLayout doubleScreenSettingRl;
    @androidx.annotation.NonNull
    public final RelativeLayout doubleScreenTitleRl;
    @androidx.annotation.NonNull
    public final LiveVideoBottomTabView dunctionImgBtn;
    /**
     * This is the binding of an included layout rather than a view, and its views are reached
     * through it. The same holds for lightSetting, bottomMediaCtrlPanel, middleCtrlPanel,
     * bottomPtzCtrlPanel, recordPromptPanel and weakAlarmMain.
     */
    @androidx.annotation.NonNull
    public final InfraredSettingBinding infraredSetting;
    @androidx.annotation.NonNull
    public final View landRecordCapturePromptLayout;
    @androidx.annotation.NonNull
    public final ImageView lastImageIv;
    @androidx.annotation.NonNull
    public final LightSettingBinding lightSetting;
    @androidx.annotation.NonNull
    public final TextView liveVideoLenText;
    @androidx.annotation.NonNull
    public final ImageView liveVideoSettingIv;
    /**
     * An AppCompatImageView, unlike the other image fields typed as platform ImageView; it extends
     * ImageView, so ImageView calls work on it too.
     */
    @androidx.annotation.NonNull
    public final AppCompatImageView loadVideoImgIcon;
    /**
     * One of two ProgressBar fields; soundProgress is the other.
     */
    @androidx.annotation.NonNull
    public final ProgressBar loadingProgressbar;
    @androidx.annotation.NonNull
    public final RelativeLayout loadingVideoLayout;
    @androidx.annotation.NonNull
    public final LiveVideoBottomTabView micImgBtn;
    @androidx.annotation.NonNull
    public final LiveVideoBottomMediaCtrlPanelBinding bottomMediaCtrlPanel;
    @androidx.annotation.NonNull
    public final LiveVideoMiddleCtrlPanelBinding middleCtrlPanel;
    /**
     * Unlike lightSetting, this is a MultiLightTimeView widget itself, not the binding of an
     * included layout.
     */
    @androidx.annotation.NonNull
    public final MultiLightTimeView newLightSetting;
    @androidx.annotation.NonNull
    public final TextView openDeviceTv;
    @androidx.annotation.NonNull
    public final LiveVideoBottomTabView playBackBtn;
    @androidx.annotation.NonNull
    public final ImageView playModeSelect;
    @androidx.annotation.NonNull
    public final FrameLayout presetBitFavorites;
    /**
     * A LinearLayoutCompat from AppCompat, not the platform LinearLayout that backLl and the other
     * LinearLayout fields use.
     */
    @androidx.annotation.NonNull
    public final LinearLayoutCompat ptzAbilityLayout;
    @androidx.annotation.NonNull
    public final LiveVideoBottomTabView ptzImgBtn;
    @androidx.annotation.NonNull
    public final LiveVideoBottomPtzCtrlPanelBinding bottomPtzCtrlPanel;
    @androidx.annotation.NonNull
    public final LinearLayout qualityBtnLl;
    @androidx.annotation.NonNull
    public final RecordOrCapturePromptLiveLayoutBinding recordPromptPanel;
    @androidx.annotation.NonNull
    public final ImageView recordingRedIv;
    @androidx.annotation.NonNull
    public final RelativeLayout recordingRl;
    @androidx.annotation.NonNull
    public final TextView recordingTimeTv;
    /**
     * A RelativeLayout widget, distinct from liveVideoLayout, which is the binding object itself.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout liveVideoRootLayout;
    @androidx.annotation.NonNull
    public final LinearLayout settingRl;
    @androidx.annotation.NonNull
    public final ProgressBar soundProgress;
    @androidx.annotation.NonNull
    public final RelativeLayout titleRl;
    @androidx.annotation.NonNull
    public final View verticalDeviceStatus;
    @androidx.annotation.NonNull
    public final TextView verticalLandNetworkSpeed;
    @androidx.annotation.NonNull
    public final RelativeLayout videoBgRl;
    @androidx.annotation.NonNull
    public final ImageView videoPalyModeIv;
    /**
     * A RelativeLayout widget, distinct from recordPromptPanel, which is a binding.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout recordPromptContainer;
    @androidx.annotation.NonNull
    public final WeakAlarmMainBinding weakAlarmMain;
    /** The live video layout as a whole, which the screen hands its handler. */
    @androidx.annotation.NonNull
    public final LiveVideoBaseBinding liveVideoLayout;
    /** The layout's handler variable. */
    @androidx.annotation.Nullable
    protected LiveVideoHandler mHandler;

    /**
     * The parameters follow the field order, after the component, root and localFieldCount. A
     * subclass passes them by position, so adding, removing or reordering a view means changing
     * this list, the assignments and that call together. Arguments that share a type, such as the
     * many TextView or ImageView ones, would be swapped silently if misordered, since the compiler
     * cannot tell them apart.
     */
    protected LiveVideoBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView awakenDeviceTv,
            ImageView backIconIv,
            LinearLayout backLl,
            ConstraintLayout bottomLl,
            View bottomView,
            TextView cameraName,
            View centerView,
            ChangeVideoZoomView changeVideoZoom,
            LinearLayout connectFailView,
            FrameLayout controlContentLayout,
            TextView currentQualityTv,
            LiveVideoBottomTabView dacImgBtn,
            View dacLayout,
            TextView decoderTv,
            LinearLayout deviceCloseRl,
            SwitchCompat deviceSwitch,
            View deviceTrafficTips,
            View disableView,
            ImageView doubleScreenBackIconIv,
            LinearLayout doubleScreenBackLl,
            TextView doubleScreenCameraName,
            ImageView doubleScreenLiveVideoSettingIv,
            LinearLayout doubleScreenSettingRl,
            RelativeLayout doubleScreenTitleRl,
            LiveVideoBottomTabView dunctionImgBtn,
            InfraredSettingBinding infraredSetting,
            View landRecordCapturePromptLayout,
            ImageView lastImageIv,
            LightSettingBinding lightSetting,
            TextView liveVideoLenText,
            ImageView liveVideoSettingIv,
            AppCompatImageView loadVideoImgIcon,
            ProgressBar loadingProgressbar,
            RelativeLayout loadingVideoLayout,
            LiveVideoBottomTabView micImgBtn,
            LiveVideoBottomMediaCtrlPanelBinding bottomMediaCtrlPanel,
            LiveVideoMiddleCtrlPanelBinding middleCtrlPanel,
            MultiLightTimeView newLightSetting,
            TextView openDeviceTv,
            LiveVideoBottomTabView playBackBtn,
            ImageView playModeSelect,
            FrameLayout presetBitFavorites,
            LinearLayoutCompat ptzAbilityLayout,
            LiveVideoBottomTabView ptzImgBtn,
            LiveVideoBottomPtzCtrlPanelBinding bottomPtzCtrlPanel,
            LinearLayout qualityBtnLl,
            RecordOrCapturePromptLiveLayoutBinding recordPromptPanel,
            ImageView recordingRedIv,
            RelativeLayout recordingRl,
            TextView recordingTimeTv,
            RelativeLayout liveVideoRootLayout,
            LinearLayout settingRl,
            ProgressBar soundProgress,
            RelativeLayout titleRl,
            View verticalDeviceStatus,
            TextView verticalLandNetworkSpeed,
            RelativeLayout videoBgRl,
            ImageView videoPalyModeIv,
            RelativeLayout recordPromptContainer,
            WeakAlarmMainBinding weakAlarmMain) {
        // localFieldCount is passed to the ViewDataBinding base unchanged; it is the number of
        // observable fields the base tracks for change notices.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored once, and the fields are final, so the views reached through
        // this binding stay the same for its whole life.
        this.awakenDeviceTv = awakenDeviceTv;
        this.backIconIv = backIconIv;
        this.backLl = backLl;
        this.bottomLl = bottomLl;
        this.bottomView = bottomView;
        this.cameraName = cameraName;
        this.centerView = centerView;
        this.changeVideoZoom = changeVideoZoom;
        this.connectFailView = connectFailView;
        this.controlContentLayout = controlContentLayout;
        this.currentQualityTv = currentQualityTv;
        this.dacImgBtn = dacImgBtn;
        this.dacLayout = dacLayout;
        this.decoderTv = decoderTv;
        this.deviceCloseRl = deviceCloseRl;
        this.deviceSwitch = deviceSwitch;
        this.deviceTrafficTips = deviceTrafficTips;
        this.disableView = disableView;
        this.doubleScreenBackIconIv = doubleScreenBackIconIv;
        this.doubleScreenBackLl = doubleScreenBackLl;
        this.doubleScreenCameraName = doubleScreenCameraName;
        this.doubleScreenLiveVideoSettingIv = doubleScreenLiveVideoSettingIv;
        this.doubleScreenSettingRl = doubleScreenSettingRl;
        this.doubleScreenTitleRl = doubleScreenTitleRl;
        this.dunctionImgBtn = dunctionImgBtn;
        this.infraredSetting = infraredSetting;
        this.landRecordCapturePromptLayout = landRecordCapturePromptLayout;
        this.lastImageIv = lastImageIv;
        this.lightSetting = lightSetting;
        this.liveVideoLenText = liveVideoLenText;
        this.liveVideoSettingIv = liveVideoSettingIv;
        this.loadVideoImgIcon = loadVideoImgIcon;
        this.loadingProgressbar = loadingProgressbar;
        this.loadingVideoLayout = loadingVideoLayout;
        this.micImgBtn = micImgBtn;
        this.bottomMediaCtrlPanel = bottomMediaCtrlPanel;
        this.middleCtrlPanel = middleCtrlPanel;
        this.newLightSetting = newLightSetting;
        this.openDeviceTv = openDeviceTv;
        this.playBackBtn = playBackBtn;
        this.playModeSelect = playModeSelect;
        this.presetBitFavorites = presetBitFavorites;
        this.ptzAbilityLayout = ptzAbilityLayout;
        this.ptzImgBtn = ptzImgBtn;
        this.bottomPtzCtrlPanel = bottomPtzCtrlPanel;
        this.qualityBtnLl = qualityBtnLl;
        this.recordPromptPanel = recordPromptPanel;
        this.recordingRedIv = recordingRedIv;
        this.recordingRl = recordingRl;
        this.recordingTimeTv = recordingTimeTv;
        this.liveVideoRootLayout = liveVideoRootLayout;
        this.settingRl = settingRl;
        this.soundProgress = soundProgress;
        this.titleRl = titleRl;
        this.verticalDeviceStatus = verticalDeviceStatus;
        this.verticalLandNetworkSpeed = verticalLandNetworkSpeed;
        this.videoBgRl = videoBgRl;
        this.videoPalyModeIv = videoPalyModeIv;
        this.recordPromptContainer = recordPromptContainer;
        this.weakAlarmMain = weakAlarmMain;
        // The binding refers to itself, so liveVideoLayout == this always holds and
        // liveVideoLayout.x names the same field as x. It needs no argument, so it can come last.
        this.liveVideoLayout = this;
    }

    /**
     * Only stores the handler: no rebind is requested and no view changes here. Any effect of the
     * handler depends on code that later reads mHandler, and null is accepted and clears it.
     */
    public void setHandler(@androidx.annotation.Nullable LiveVideoHandler handler) {
        mHandler = handler;
    }
}
