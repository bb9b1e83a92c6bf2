package com.torrelia.care.viewer.main;

import androidx.databinding.DataBindingUtil;

import com.evlevio.smarthome.viewer.constant.ServerEnvEnum;
import com.hm.hrouter.launcher.ARouter;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.databinding.AddedDeviceListItemBindingImpl;
import com.torrelia.care.viewer.databinding.BindPhoneDialogBinding;
import com.torrelia.care.viewer.databinding.DeviceConfigBinding;
import com.torrelia.care.viewer.databinding.DoorbellDeviceConfigMainBinding;
import com.torrelia.care.viewer.databinding.InfraredSettingBinding;
import com.torrelia.care.viewer.databinding.LightSettingBinding;
import com.torrelia.care.viewer.databinding.LiveVideoBottomMediaCtrlPanelBinding;
import com.torrelia.care.viewer.databinding.LiveVideoBottomPtzCtrlPanelBinding;
import com.torrelia.care.viewer.databinding.LiveVideoMiddleCtrlPanelBinding;
import com.torrelia.care.viewer.databinding.OtherDeviceConfigMainBinding;
import com.torrelia.care.viewer.databinding.RecordCapturePromptBinding;
import com.torrelia.care.viewer.databinding.RecordOrCapturePromptLiveLayoutBinding;
import com.torrelia.care.viewer.databinding.WeakAlarmMainBinding;
import com.torrelia.care.viewer.databinding.LiveVideoBinding;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.prompttone.databinding.PromptToneSettingLayoutBinding;
import com.torrelia.prompttone.databinding.PromptTontListMoreSettingBinding;

import app.constants.IntentKeys;
import app.host.AppHost;
import app.viewer.ViewerSdkImpl;

import adservice.AdNetworkStandIn;

/**
 * The app's process: it starts the camera SDK with the app's ids, on the test servers when the
 * saved environment setting asks for them, and makes itself known to the host bridge.
 */
public class CareViewerApplication extends BaseApplication {
    /** The ids that the cloud platform gives the app's maker and the app: placeholders until they are set. */
    private static final String COMPANY_ID = "YOUR_COMPANY_ID";
    private static final String APP_ID = "YOUR_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        DataBindingUtil.register(R.layout.added_device_list_item, AddedDeviceListItemBindingImpl::new);
        boolean testServers = PreferenceHelper.getInstance(this, "environment").getBoolean(IntentKeys.sdkDevEnvironment, false);
        ViewerSdkImpl.getInstance().init2(this, getFilesDir().getPath(), getCacheDir().getPath(), COMPANY_ID, APP_ID,
                testServers ? ServerEnvEnum.TEST : ServerEnvEnum.PRODUCT);
        // No host listens until one sets its listener.
        AppHost.setup(this, null);
        // Each bound layout's binding class, as the data-binding compiler's mapper would give it.
        DataBindingUtil.register(R.layout.device_config, DeviceConfigBinding::new);
        DataBindingUtil.register(R.layout.other_device_config_main, OtherDeviceConfigMainBinding::new);
        DataBindingUtil.register(R.layout.doorbell_device_config_main, DoorbellDeviceConfigMainBinding::new);
        DataBindingUtil.register(R.layout.bind_phone_number_dialog, BindPhoneDialogBinding::new);
        DataBindingUtil.register(R.layout.prompt_tone_setting_layout, PromptToneSettingLayoutBinding::new);
        DataBindingUtil.register(R.layout.prompt_tont_list_more_setting, PromptTontListMoreSettingBinding::new);
        DataBindingUtil.register(R.layout.live_video_middle_ctrl_panel, LiveVideoMiddleCtrlPanelBinding::new);
        DataBindingUtil.register(R.layout.landscapelivevideocontrol, RecordCapturePromptBinding::new);
        DataBindingUtil.register(R.layout.infrared_setting, InfraredSettingBinding::new);
        DataBindingUtil.register(R.layout.light_setting, LightSettingBinding::new);
        DataBindingUtil.register(R.layout.weak_alarm_main, WeakAlarmMainBinding::new);
        DataBindingUtil.register(R.layout.record_or_capture_prompt_live_layout, RecordOrCapturePromptLiveLayoutBinding::new);
        DataBindingUtil.register(R.layout.live_video_bottom_media_ctrl_panel, LiveVideoBottomMediaCtrlPanelBinding::new);
        DataBindingUtil.register(R.layout.live_video_bottom_ptz_ctrl_panel, LiveVideoBottomPtzCtrlPanelBinding::new);
        DataBindingUtil.register(R.layout.live_video_main, LiveVideoBinding::new);
        // The ad networks' services, which the router hands out by path.
        AdNetworkStandIn adNetworks = new AdNetworkStandIn();
        for (String path : new String[]{"/ad/tencent", "/ad/csj", "/ad/topon", "/adforegin/admob"}) {
            ARouter.getInstance().register(path, adNetworks);
        }
    }

    public static CareViewerApplication getInstance() {
        return (CareViewerApplication) BaseApplication.getInstance();
    }

    /** True while an experience account is signed in (its sign-in saves "isTestAccount"): it sees fewer functions. */
    public boolean isTestAccount() {
        return PreferenceHelper.getInstance(this).getBoolean("isTestAccount", false);
    }
}
