/*
 * Declares the single entry point through which the app reaches the viewer SDK. init2 starts it
 * with a context, config and cache paths, company and app ids and a server environment, and
 * destroy2 stops it again. Between those calls, listeners are registered in add and remove pairs
 * per event kind. Factory getters hand out components: most are keyed by a device id, and others
 * by a group id, an activity, a context or nothing. The tests call getSound and getPresetManager
 * only after init2 and a sign-in, and call destroy2 after each test so the next init2 starts
 * fresh.
 */
package services;

import android.content.Context;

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
import com.evlevio.smarthome.viewer.api.activator.IZJActivatorFactory;
import com.evlevio.smarthome.viewer.api.preset.PresetManager;
import com.evlevio.smarthome.viewer.api.purchase.IZJViewerPurchase;
import com.evlevio.smarthome.viewer.callback.I4GPackageNoticeListener;
import com.evlevio.smarthome.viewer.callback.IAdNoticeListener;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceP2PStatusListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IEventNoticeListener1;
import com.evlevio.smarthome.viewer.callback.IEventNoticeListener;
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
import com.evlevio.smarthome.viewer.constant.ServerEnvEnum;
import com.evlevio.smarthome.viewer.old.IZJViewerOld;

/**
 * The SDK core: its start and stop, settings, listeners, and the components and services it hands
 * out.
 */
public interface IViewerSdk {
    void setMode(int mode);

    String getVersionName();

    void setCachePath2(String path);

    void setBackgroundToFront2(int type);

    /**
     * Returns false when the engine refuses the start; ViewerSdkImplTest shows an empty configPath
     * doing so, with nothing started and no connectivity receiver left behind. A second call after
     * a successful one starts no module twice. companyId is saved under company_id in the sdk_info
     * preferences. ServerEnvEnum.TEST points the engine at the test server address.
     */
    boolean init2(Context context, String configPath, String cachePath, String companyId, String appId, ServerEnvEnum envInfo);

    void setDebugMode2(boolean debug);

    /**
     * Undoes init2: the modules are emptied, the engine stops and the connectivity receiver
     * registered by init2 is removed, as ViewerSdkImplTest checks.
     */
    void destroy2();

    Context getContext();

    /**
     * Returns a plain Object, so the caller casts it to the type it expects for the given name;
     * the signature checks nothing.
     */
    Object getService(String type);

    /**
     * Each listener kind below comes as an add and remove pair taking the same listener type, so a
     * caller keeps the object it added in order to hand it to the matching remove.
     */
    void addServerStatusListener2(IServerStatusListener listener);

    void removeServerStatusListener2(IServerStatusListener listener);

    void addDeviceStatusListener2(IDeviceStatusListener listener);

    void removeDeviceStatusListener2(IDeviceStatusListener listener);

    void addDeviceP2PStatusListener2(IDeviceP2PStatusListener listener);

    void removeDeviceP2PStatusListener2(IDeviceP2PStatusListener listener);

    void addWeChatStatusChangeListener2(IWeChatStatusChangeListener listener);

    void removeWeChatStatusChangeListener2(IWeChatStatusChangeListener listener);

    void addGroupStatusListener2(IGroupStatusListener listener);

    void removeGroupStatusListener2(IGroupStatusListener listener);

    void add4GPackageNoticeListener2(I4GPackageNoticeListener listener);

    void remove4GPackageNoticeListener2(I4GPackageNoticeListener listener);

    void addNVRSubDevStatusChangedListener2(INVRSubDevStatusChangedListener listener);

    void removeNVRSubDevStatusChangedListener2(INVRSubDevStatusChangedListener listener);

    void addEventNoticeListener2(IEventNoticeListener listener);

    void removeEventNoticeListener2(IEventNoticeListener listener);

    void addLocalEventNoticeListener2(ILocalEventNoticeListener listener);

    void removeLocalEventNoticeListener2(ILocalEventNoticeListener listener);

    void addSystemNoticeListener2(ISystemNoticeListener listener);

    void removeSystemNoticeListener2(ISystemNoticeListener listener);

    void addAdNoticeListener2(IAdNoticeListener listener);

    void removeAdNoticeListener2(IAdNoticeListener listener);

    void addDeviceCfgUpdateListener2(IDeviceCfgUpdateListener listener);

    void removeDeviceCfgUpdateListener2(IDeviceCfgUpdateListener listener);

    void addOwnerCfgUpdateListener2(IOwnerCfgUpdateListener listener);

    void removeOwnerCfgUpdateListener2(IOwnerCfgUpdateListener listener);

    void addUserCfgUpdateListener2(IUserCfgUpdateListener listener);

    void removeUserCfgUpdateListener2(IUserCfgUpdateListener listener);

    void addNatTypeListener2(INatTypeListener listener);

    void removeNatTypeListener2(INatTypeListener listener);

    void addRecordMP4Listener2(IRecordMP4Listener listener);

    void removeRecordMP4Listener2(IRecordMP4Listener listener);

    void addRecvCustomCmdListener2(IRecvCustomCmdListener listener);

    void removeRecvCustomCmdListener2(IRecvCustomCmdListener listener);

    void addUpgradeStatusListener2(IUpgradeProgressListener listener);

    void removeUpgradeStatusListener2(IUpgradeProgressListener listener);

    void addLanSearchListener2(ILanSearchListener listener);

    void removeLanSearchListener2(ILanSearchListener listener);

    /**
     * Its remove counterpart is removeEventAlarmListener, which takes the same
     * IEventNoticeListener1 type, not the IEventNoticeListener used by the event notice pair.
     */
    void addEventAlarmListener2(IEventNoticeListener1 listener);

    void removeEventAlarmListener(IEventNoticeListener1 listener);

    IZJViewerOld getOld();

    IZJViewerCharge getCharge();

    /**
     * Getters from here down that take a deviceId act on that one device, while getUser,
     * getCharge, getStream and the other no-argument getters are not tied to a device.
     */
    IZJViewerDevice getDevice(String deviceId);

    IZJViewerIoT getIoT(String deviceId);

    IZJViewerBluetoothAddDev getBluetoothAddDev(AppCompatActivity activity);

    IZJViewerUser getUser();

    IZJViewerAI getAI(String deviceId);

    IZJViewerPolicy getPolicy(String deviceId);

    IZJViewerOta getOta(String deviceId);

    IZJActivatorFactory getActivatorFactory();

    IZJViewerNVRDevice getNVRDevice(String deviceId);

    /**
     * PresetManagerImpl keeps a static instance field, which PresetManagerImplTest clears to get a
     * new manager.
     */
    PresetManager getPresetManager(Context context);

    IZJViewerGroup getGroup(String groupId);

    IZJViewerGroupManager getGroupManager();

    IZJViewerSound getSound(String deviceId);

    /**
     * Takes no device id: the camera is named when a stream is opened, and each open stream is
     * then addressed by the int id that call returns.
     */
    IZJViewerStream getStream();

    IZJViewerImage getImage(String deviceId);

    IZJViewerMessage getMessage(String deviceId);

    IZJViewerRecord getRecord(String deviceId);

    IZJViewerPurchase getPurchase();
}
