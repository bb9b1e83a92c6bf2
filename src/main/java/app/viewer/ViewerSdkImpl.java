/*
 * Serves as the single entry point of the viewer SDK. init2 loads the native libraries, configures
 * and starts the native client and its companion native modules, and registers a connectivity
 * receiver that pushes the current network type into the native client. Listener add and remove
 * calls are forwarded to the native internal module, and the feature getters delegate to four
 * service objects built in the private constructor. The singleton is created lazily through a
 * holder class, while company id, app id and mode are static and shared by every caller. init2 has
 * to run before calls that rely on the stored context, and destroy2 unregisters the receiver and
 * tears the native modules down.
 */
package app.viewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evlevio.smarthome.viewer.api.IZJViewerAI;
import com.evlevio.smarthome.viewer.api.IZJViewerBluetoothAddDev;
import com.evlevio.smarthome.viewer.api.IZJViewerCharge;
import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerGroup;
import com.evlevio.smarthome.viewer.api.IZJViewerGroupManager;
import com.evlevio.smarthome.viewer.api.IZJViewerImage;
import com.evlevio.smarthome.viewer.api.IZJViewerIoT;
import com.evlevio.smarthome.viewer.api.IZJViewerMessage;
import com.evlevio.smarthome.viewer.api.IZJViewerNVRDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerOta;
import com.evlevio.smarthome.viewer.api.IZJViewerPolicy;
import com.evlevio.smarthome.viewer.api.IZJViewerRecord;
import com.evlevio.smarthome.viewer.api.IZJViewerSound;
import com.evlevio.smarthome.viewer.api.IZJViewerStream;
import com.evlevio.smarthome.viewer.api.IZJViewerUser;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.activator.IZJActivatorFactory;
import com.evlevio.smarthome.viewer.api.preset.PresetManager;
import com.evlevio.smarthome.viewer.api.preset.impl.PresetManagerImpl;
import com.evlevio.smarthome.viewer.api.purchase.IZJViewerPurchase;
import com.evlevio.smarthome.viewer.business.impl.NativeClient;
import com.evlevio.smarthome.viewer.business.impl.NativeCommand;
import com.evlevio.smarthome.viewer.business.impl.NativeDevice;
import com.evlevio.smarthome.viewer.business.impl.NativeInternal;
import com.evlevio.smarthome.viewer.business.impl.NativeMedia;
import com.evlevio.smarthome.viewer.business.impl.NativeOld;
import com.evlevio.smarthome.viewer.business.impl.NativeUser;
import com.evlevio.smarthome.viewer.callback.I4GPackageNoticeListener;
import com.evlevio.smarthome.viewer.callback.IAdNoticeListener;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceP2PStatusListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IEventNoticeListener;
import com.evlevio.smarthome.viewer.callback.IEventNoticeListener1;
import com.evlevio.smarthome.viewer.callback.IGroupStatusListener;
import com.evlevio.smarthome.viewer.callback.ILanSearchListener;
import com.evlevio.smarthome.viewer.callback.ILocalEventNoticeListener;
import com.evlevio.smarthome.viewer.callback.INVRSubDevStatusChangedListener;
import com.evlevio.smarthome.viewer.callback.INatTypeListener;
import com.evlevio.smarthome.viewer.callback.IOwnerCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener;
import com.evlevio.smarthome.viewer.callback.IRecvCustomCmdListener;
import com.evlevio.smarthome.viewer.callback.IServerStatusListener;
import com.evlevio.smarthome.viewer.callback.ISystemNoticeListener;
import com.evlevio.smarthome.viewer.callback.IUpgradeProgressListener;
import com.evlevio.smarthome.viewer.callback.IUserCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IWeChatStatusChangeListener;
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum;
import com.evlevio.smarthome.viewer.constant.OSTypeEnum;
import com.evlevio.smarthome.viewer.constant.ServerEnvEnum;
import com.evlevio.smarthome.viewer.internal.util.NetUtil;
import com.evlevio.smarthome.viewer.old.IZJViewerOld;
import com.evlevio.smarthome.viewer.util.ZJUtil;

import base.AppContext;
import protection.ProtectionService;
import purchase.PurchaseImpl;
import services.IDeviceService;
import services.IGroupService;
import services.IMediaService;
import services.IMiscService;
import services.IViewerSdk;
import wifi.CurrentWifiInfo;

public class ViewerSdkImpl implements IViewerSdk {
    /**
     * The tag is taken from ZJViewerSdk rather than this class, so log lines written here appear
     * under that class's name.
     */
    private static final String TAG = ZJViewerSdk.class.getSimpleName();
    /**
     * Static and written by init2 on every call, even when native init then fails; appId is kept
     * only here and in the preferences file.
     */
    private static String companyId, appId;
    /**
     * Static with a default of 1, so setMode through any reference changes what getMode returns
     * everywhere.
     */
    private static int mode = 1;
    private Context appContext;
    /**
     * Stops connectionReceiver from being registered twice when init2 runs more than once;
     * destroy2 clears it so a later init2 registers again.
     */
    private boolean receiverRegistered;
    /**
     * Gateway IP of the last network whose SSID contains "-AP"; it starts empty and is only
     * updated for such networks.
     */
    private String lastGateIp = "";
    private BroadcastReceiver connectionReceiver;
    private IGroupService groupService;
    private IDeviceService deviceService;
    private IMediaService mediaService;
    private IMiscService miscService;
    /**
     * Bound to the main looper, so the delayed network-type retries always run on the main thread.
     */
    private Handler mainHandler;
    /**
     * Counts consecutive failed network-type reads. It is shared by every pending retry chain, so
     * overlapping broadcasts draw on one budget. It is reset to 0 on a successful read or once the
     * limit is passed.
     */
    private int retryCount = 0;

    /**
     * init2 calls this before any native client call. Libraries load one by one in the listed
     * order, and an exception is only printed, so init2 carries on.
     */
    private void loadNativeLibraries() {
        try {
            System.loadLibrary("x264");
            System.loadLibrary("avcodec");
            System.loadLibrary("avdevice");
            System.loadLibrary("avfilter");
            System.loadLibrary("avformat");
            System.loadLibrary("avutil");
            System.loadLibrary("swresample");
            System.loadLibrary("swscale");
            System.loadLibrary("thirdparty");
            System.loadLibrary("business");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current network type and maps it onto the native client's enum, or schedules a
     * retry when the type cannot be read yet.
     */
    private void updateNetWorkType() {
        int type = NetUtil.getNetType(appContext);
        if (-1 == type) {
            // Trace: a broadcast call with count 0 fails and schedules a retry; retries run with
            // count 1, 2 and 3 and each schedules another; the retry with count 4 fails the check,
            // resets to 0 and stops. That gives at most four retries one second apart, and none of
            // them updates the native side while the read keeps failing.
            if (retryCount <= 3) {
                mainHandler.postDelayed(() -> retryNetWorkCheck(), 1000);
            } else {
                retryCount = 0;
            }
            return;
        }

        retryCount = 0;
        // 1 maps to WIFI, 0 to SIM, and any other non-negative value to NONET.
        if (type == 1) {
            NativeClient.getInstance().setNetWorkType(NetWorkTypeEnum.WIFI.intValue());
        } else if (type == 0) {
            NativeClient.getInstance().setNetWorkType(NetWorkTypeEnum.SIM.intValue());
        } else {
            NativeClient.getInstance().setNetWorkType(NetWorkTypeEnum.NONET.intValue());
        }
    }

    /**
     * Private so that only InstanceHolder builds the instance; the services and receiver are
     * created once here and reused across init2 and destroy2 cycles.
     */
    private ViewerSdkImpl() {
        groupService = new GroupServiceImpl();
        deviceService = new ViewerComponentFactory();
        mediaService = new MediaServiceImpl();
        miscService = new MiscServiceImpl();
        mainHandler = new Handler(Looper.getMainLooper());
        // Runs on every connectivity broadcast after init2 registers it, ending in a network-type
        // update unless the AP-mode check returns early.
        connectionReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                ZJLog.i(TAG, "connectionChangeReceiver, network changed");
                try {
                    // If loading the Wi-Fi info or reading its fields throws, the error is logged
                    // and the network type is still updated below.
                    CurrentWifiInfo wifiInfo = new CurrentWifiInfo().load(appContext);
                    ZJLog.i(TAG, "currentWiFiInfo:" + wifiInfo.toString() + ", lastGateIP: " + lastGateIp);
                    // in device AP mode, skip the update while the gateway stays the same
                    if (wifiInfo.getSsid().contains("-AP")) {
                        // Example: two broadcasts on a device hotspot with the same gateway IP;
                        // the first stores the IP and updates, the second returns here without
                        // touching the native side. A different gateway IP replaces the stored one
                        // and updates.
                        if (wifiInfo.getGateIp().equals(lastGateIp)) {
                            return;
                        }
                        lastGateIp = wifiInfo.getGateIp();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJLog.e(TAG, "connectionChangeReceiver e = " + e.toString());
                }
                updateNetWorkType();
            }
        };
    }

    /**
     * Increments before rechecking, so updateNetWorkType sees the count of retries already made
     * when deciding whether to schedule another.
     */
    private void retryNetWorkCheck() {
        retryCount++;
        updateNetWorkType();
    }

    /**
     * Initializing the holder class on first access constructs the single instance here, not when
     * ViewerSdkImpl itself loads.
     */
    public static synchronized IViewerSdk getInstance() {
        return InstanceHolder.instance;
    }

    public static String getCompanyId() {
        return companyId;
    }

    public static int getMode() {
        return mode;
    }

    @Override
    public void setMode(int mode) {
        // Writes the shared static value, not a per-instance field.
        ViewerSdkImpl.mode = mode;
    }

    @Override
    public String getVersionName() {
        // Uses the context stored by init2, so before init2 it receives null.
        return ZJUtil.getVersionName(appContext);
    }

    /**
     * Uses the same mapping as updateNetWorkType but takes the value from the caller, with no -1
     * retry and no change to retryCount; -1 here maps to NONET.
     */
    public void applyNetWorkType(int netType) {
        if (netType == 1) {
            NativeClient.getInstance().setNetWorkType(NetWorkTypeEnum.WIFI.intValue());
        } else if (netType == 0) {
            NativeClient.getInstance().setNetWorkType(NetWorkTypeEnum.SIM.intValue());
        } else {
            NativeClient.getInstance().setNetWorkType(NetWorkTypeEnum.NONET.intValue());
        }
    }

    @Override
    public void setCachePath2(String path) {
        // A null or empty path is ignored, and the native client keeps whatever cache path it
        // already had.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        NativeClient.getInstance().setCachePath(path);
    }

    @Override
    public void setBackgroundToFront2(int type) {
        NativeClient.getInstance().setBackgroundToFront(type);
    }

    @Override
    public boolean init2(Context context, String configPath, String cachePath, String companyId, String appId, ServerEnvEnum envInfo) {
        // Libraries must be loaded before the first NativeClient call below, and appContext must
        // be set before the receiver that reads it is registered.
        AppContext.INSTANCE.init(context);
        loadNativeLibraries();
        this.appContext = context;
        ViewerSdkImpl.companyId = companyId;
        ViewerSdkImpl.appId = appId;
        int ret = NativeClient.getInstance().init(configPath, cachePath);
        // A nonzero result returns false without registering the receiver or starting anything,
        // though the static ids and loaded libraries stay in place, so init2 can be called again.
        if (0 != ret) {
            return false;
        }

        if (!receiverRegistered) {
            appContext.getApplicationContext().registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }

        // Auth, OS type and app version are set only after native init succeeded and before any
        // module init or start.
        NativeClient.getInstance().setAuthInfo(companyId, appId);
        NativeClient.getInstance().setOSType(OSTypeEnum.ANDROID.intValue());
        NativeClient.getInstance().setAppVersion(ZJUtil.getVersionName(context));
        NativeInternal.getInstance().init();
        NativeUser.getInstance().init();
        NativeDevice.getInstance().init();
        NativeCommand.getInstance().init();
        NativeMedia.getInstance().init();
        NativeOld.getInstance().init();

        ZJLog.i(TAG, "serverEnv:" + envInfo + ",address:" + (envInfo == ServerEnvEnum.TEST ? "testsvr.camera-platform.example":"svr.camera-platform.example"));
        // Only TEST selects the test sign address; any other value, null included, falls through
        // to the production address.
        if (envInfo == ServerEnvEnum.TEST) {
            NativeClient.getInstance().setSignAddress("testsvr.camera-platform.example");
        } else {
            NativeClient.getInstance().setSignAddress("svr.camera-platform.example");
        }

        // apply() writes in the background, so the values may not be on disk yet when init2
        // returns.
        SharedPreferences preferences = context.getSharedPreferences("sdk_info", Context.MODE_PRIVATE);
        // Stores both ids under the keys company_id and app_id in the private sdk_info file.
        preferences.edit().putString("company_id", companyId).putString("app_id", appId).apply();
        // Called only after every setting and module init above, so the client starts fully
        // configured.
        NativeClient.getInstance().start();

        ZJLog.i(TAG,
                "device:" + Build.BRAND + "," + Build.MODEL + ",Android SDK:" + Build.VERSION.RELEASE + ",abi:" + Build.CPU_ABI.toLowerCase() + ",SDKVersion:" + ZJUtil.getVersionName(context));
        ZJLog.i(TAG, "sdk init success ret:" + ret);
        // Passes the application context so the preset manager does not hold the caller's context.
        PresetManagerImpl.getInstance(context.getApplicationContext()).chanckIsSyncImage();
        return true;
    }

    @Override
    public void setDebugMode2(boolean debug) {
        // One flag drives both the native debug mode and Java-side logging.
        NativeClient.getInstance().setDebugMode(debug);
        ZJLog.enableLog(debug);
    }

    @Override
    public void destroy2() {
        ZJLog.i(TAG, "destroy SDK");
        // An unregister failure is only logged, and the flag is still cleared so the next init2
        // registers afresh.
        if (receiverRegistered) {
            try {
                appContext.getApplicationContext().unregisterReceiver(connectionReceiver);
            } catch (Exception e) {
                ZJLog.e(TAG, "destroy(), unregisterReceiver fail");
            }
            receiverRegistered = false;
        }
        // The client is destroyed first and the modules after it. The static ids, mode and stored
        // context are left as they are, and pending network retries on mainHandler are not
        // cancelled.
        NativeClient.getInstance().destroy();
        NativeInternal.getInstance().destroy();
        NativeUser.getInstance().destroy();
        NativeDevice.getInstance().destroy();
        NativeCommand.getInstance().destroy();
        NativeOld.getInstance().destroy();
        NativeMedia.getInstance().destroy();
    }


    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public Object getService(String type) {
        // A null type throws NullPointerException from the string switch, and an unknown type
        // returns null. preset_service needs appContext, which init2 sets.
        switch (type) {
            case "doorbell_service":
                return com.evlevio.smarthome.viewer.api.doorbell.DoorbellService.getInstance();
            case "protection_service":
                return ProtectionService.getInstance();
            case "preset_service":
                return PresetManagerImpl.getInstance(appContext.getApplicationContext());
        }
        return null;
    }

    /*******************************************监听************************************************/
    @Override
    public void addServerStatusListener2(IServerStatusListener listener) {
        // Each add and remove pair in this section forwards the same listener object to
        // NativeInternal, which decides how listeners are kept and matched.
        NativeInternal.getInstance().addServerStatusListener(listener);
    }

    @Override
    public void removeServerStatusListener2(IServerStatusListener listener) {
        NativeInternal.getInstance().removeServerStatusListener(listener);
    }

    @Override
    public void addDeviceStatusListener2(IDeviceStatusListener listener) {
        NativeInternal.getInstance().addDeviceStatusListener(listener);
    }

    @Override
    public void removeDeviceStatusListener2(IDeviceStatusListener listener) {
        NativeInternal.getInstance().removeDeviceStatusListener(listener);
    }

    @Override
    public void addDeviceP2PStatusListener2(IDeviceP2PStatusListener listener) {
        NativeInternal.getInstance().addDeviceP2PStatusListener(listener);
    }

    @Override
    public void removeDeviceP2PStatusListener2(IDeviceP2PStatusListener listener) {
        NativeInternal.getInstance().removeDeviceP2PStatusListener(listener);
    }

    @Override
    public void addWeChatStatusChangeListener2(IWeChatStatusChangeListener listener) {
        NativeInternal.getInstance().addWeChatStatusChangeListener(listener);
    }

    @Override
    public void removeWeChatStatusChangeListener2(IWeChatStatusChangeListener listener) {
        NativeInternal.getInstance().removeWeChatStatusChangeListener(listener);
    }

    @Override
    public void addGroupStatusListener2(IGroupStatusListener listener) {
        NativeInternal.getInstance().addGroupStatusListener(listener);
    }

    @Override
    public void removeGroupStatusListener2(IGroupStatusListener listener) {
        NativeInternal.getInstance().removeGroupStatusListener(listener);
    }

    @Override
    public void add4GPackageNoticeListener2(I4GPackageNoticeListener listener) {
        NativeInternal.getInstance().add4GPackageNoticeListener(listener);
    }

    @Override
    public void remove4GPackageNoticeListener2(I4GPackageNoticeListener listener) {
        NativeInternal.getInstance().remove4GPackageNoticeListener(listener);
    }

    @Override
    public void addNVRSubDevStatusChangedListener2(INVRSubDevStatusChangedListener listener) {
        NativeInternal.getInstance().addNVRSubDevStatusChangedListener(listener);
    }

    @Override
    public void removeNVRSubDevStatusChangedListener2(INVRSubDevStatusChangedListener listener) {
        NativeInternal.getInstance().removeNVRSubDevStatusChangedListener(listener);
    }

    @Override
    public void addEventNoticeListener2(IEventNoticeListener listener) {
        NativeInternal.getInstance().addEventNoticeListener(listener);
    }

    @Override
    public void removeEventNoticeListener2(IEventNoticeListener listener) {
        NativeInternal.getInstance().removeEventNoticeListener(listener);
    }

    @Override
    public void addLocalEventNoticeListener2(ILocalEventNoticeListener listener) {
        NativeInternal.getInstance().addLocalEventNoticeListener(listener);
    }

    @Override
    public void removeLocalEventNoticeListener2(ILocalEventNoticeListener listener) {
        NativeInternal.getInstance().removeLocalEventNoticeListener(listener);
    }

    @Override
    public void addSystemNoticeListener2(ISystemNoticeListener listener) {
        NativeInternal.getInstance().addSystemNoticeListener(listener);
    }

    @Override
    public void removeSystemNoticeListener2(ISystemNoticeListener listener) {
        NativeInternal.getInstance().removeSystemNoticeListener(listener);
    }

    @Override
    public void addAdNoticeListener2(IAdNoticeListener listener) {
        NativeInternal.getInstance().addAdNoticeListener(listener);
    }

    @Override
    public void removeAdNoticeListener2(IAdNoticeListener listener) {
        NativeInternal.getInstance().removeAdNoticeListener(listener);
    }

    @Override
    public void addDeviceCfgUpdateListener2(IDeviceCfgUpdateListener listener) {
        NativeInternal.getInstance().addDeviceCfgUpdateListener(listener);
    }

    @Override
    public void removeDeviceCfgUpdateListener2(IDeviceCfgUpdateListener listener) {
        NativeInternal.getInstance().removeDeviceCfgUpdateListener(listener);
    }

    @Override
    public void addOwnerCfgUpdateListener2(IOwnerCfgUpdateListener listener) {
        NativeInternal.getInstance().addOwnerCfgUpdateListener(listener);
    }

    @Override
    public void removeOwnerCfgUpdateListener2(IOwnerCfgUpdateListener listener) {
        NativeInternal.getInstance().removeOwnerCfgUpdateListener(listener);
    }

    @Override
    public void addUserCfgUpdateListener2(IUserCfgUpdateListener listener) {
        NativeInternal.getInstance().addUserCfgUpdateListener(listener);
    }

    @Override
    public void removeUserCfgUpdateListener2(IUserCfgUpdateListener listener) {
        NativeInternal.getInstance().removeUserCfgUpdateListener(listener);
    }

    @Override
    public void addNatTypeListener2(INatTypeListener listener) {
        NativeInternal.getInstance().addNatTypeListener(listener);
    }

    @Override
    public void removeNatTypeListener2(INatTypeListener listener) {
        NativeInternal.getInstance().removeNatTypeListener(listener);
    }

    @Override
    public void addRecordMP4Listener2(IRecordMP4Listener listener) {
        NativeInternal.getInstance().addRecordMP4Listener(listener);
    }

    @Override
    public void removeRecordMP4Listener2(IRecordMP4Listener listener) {
        NativeInternal.getInstance().removeRecordMP4Listener(listener);
    }

    @Override
    public void addRecvCustomCmdListener2(IRecvCustomCmdListener listener) {
        NativeInternal.getInstance().addRecvCustomCmdListener(listener);
    }

    @Override
    public void removeRecvCustomCmdListener2(IRecvCustomCmdListener listener) {
        NativeInternal.getInstance().removeRecvCustomCmdListener(listener);
    }

    @Override
    public void addUpgradeStatusListener2(IUpgradeProgressListener listener) {
        NativeInternal.getInstance().addUpgradeStatusListener(listener);
    }

    @Override
    public void removeUpgradeStatusListener2(IUpgradeProgressListener listener) {
        NativeInternal.getInstance().removeUpgradeStatusListener(listener);
    }

    @Override
    public void addLanSearchListener2(ILanSearchListener listener) {
        NativeInternal.getInstance().addLanSearchListener(listener);
    }

    @Override
    public void removeLanSearchListener2(ILanSearchListener listener) {
        NativeInternal.getInstance().removeLanSearchListener(listener);
    }

    @Override
    public void addEventAlarmListener2(IEventNoticeListener1 listener) {
        NativeInternal.getInstance().addEventAlarmListener(listener);
    }

    @Override
    public void removeEventAlarmListener(IEventNoticeListener1 listener) {
        NativeInternal.getInstance().removeEventAlarmListener(listener);
    }

    @Override
    public IZJViewerOld getOld() {
        // miscService supplies the old-API object, charging, user, AI and activator factory; this
        // class adds no state of its own.
        return miscService.getOld();
    }

    @Override
    public IZJViewerCharge getCharge() {
        return miscService.getCharge();
    }

    /*******************************************设备相关************************************************/
    @Override
    public IZJViewerDevice getDevice(@NonNull String deviceId) {
        // Device-scoped objects come from deviceService, which is a ViewerComponentFactory, keyed
        // by the given device id.
        return deviceService.getDevice(deviceId);
    }

    @Override
    public IZJViewerIoT getIoT(@NonNull String deviceId) {
        return deviceService.getIoT(deviceId);
    }

    @Override
    public IZJViewerBluetoothAddDev getBluetoothAddDev(AppCompatActivity activity) {
        return deviceService.getBluetoothAddDev(activity);
    }

    @Override
    public IZJViewerUser getUser() {
        return miscService.getUser();
    }

    @Override
    public IZJViewerAI getAI(@NonNull String deviceId) {
        return miscService.getAI(deviceId);
    }

    @Override
    public IZJViewerPolicy getPolicy(@NonNull String deviceId) {
        return deviceService.getPolicy(deviceId);
    }

    @Override
    public IZJViewerOta getOta(@NonNull String deviceId) {
        return deviceService.getOta(deviceId);
    }

    @Override
    public IZJActivatorFactory getActivatorFactory() {
        return miscService.getActivatorFactory();
    }

    @Override
    public IZJViewerNVRDevice getNVRDevice(String deviceId) {
        return deviceService.getNVRDevice(deviceId);
    }

    @Override
    public PresetManager getPresetManager(Context context) {
        // Uses the application context of the argument, not appContext, so this works with
        // whatever context the caller holds.
        return PresetManagerImpl.getInstance(context.getApplicationContext());
    }

    /*******************************************服务类相关************************************************/
    @Override
    public IZJViewerGroup getGroup(@NonNull String groupId) {
        // Group objects are keyed by group id and supplied by groupService.
        return groupService.getGroup(groupId);
    }

    @Override
    public IZJViewerGroupManager getGroupManager() {
        return groupService.getGroupManager();
    }

    /*******************************************媒体相关************************************************/
    @Override
    public IZJViewerSound getSound(String deviceId) {
        // Sound, stream, image, message and record objects all come from mediaService.
        return mediaService.getSound(deviceId);
    }

    @Override
    public IZJViewerStream getStream() {
        return mediaService.getStream();
    }

    @Override
    public IZJViewerImage getImage(@NonNull String deviceId) {
        return mediaService.getImage(deviceId);
    }

    @Override
    public IZJViewerMessage getMessage(@NonNull String deviceId) {
        return mediaService.getMessage(deviceId);
    }

    @Override
    public IZJViewerRecord getRecord(@NonNull String deviceId) {
        return mediaService.getRecord(deviceId);
    }

    @Override
    public IZJViewerPurchase getPurchase() {
        // Builds a new PurchaseImpl on every call, so returned objects share no state through this
        // class.
        return new PurchaseImpl();
    }

    private static class InstanceHolder {
        /**
         * Class initialization runs once, so exactly one instance is built, on the first
         * getInstance call.
         */
        private static final ViewerSdkImpl instance = new ViewerSdkImpl();
    }
}
