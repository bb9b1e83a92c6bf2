/*
 * Connects the native engine to Java in two ways. Callers store a BaseTask under the request id
 * that a native call returned. When the engine later calls onRequestResult, that task is removed
 * and the result goes to its callback, chosen by the callback's interface. Notices from the
 * engine, such as device status, 4G plan, config changes, events and alarms, go to every listener
 * stored under a string kind in a second map. addCallback must run before the engine answers that
 * id, or the answer finds no task and only the token check runs.
 */
package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.I4GChargePackageBean;
import com.evlevio.smarthome.viewer.bean.config.ImageBean;
import com.evlevio.smarthome.viewer.bean.config.RecordBean;
import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.evlevio.smarthome.viewer.callback.I4GChargePackageCallback;
import com.evlevio.smarthome.viewer.callback.I4GPackageNoticeListener;
import com.evlevio.smarthome.viewer.callback.IAdNoticeListener;
import com.evlevio.smarthome.viewer.callback.IBaseCallback;
import com.evlevio.smarthome.viewer.callback.ICacheSizeCallback;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceP2PStatusListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.IEventNoticeListener;
import com.evlevio.smarthome.viewer.callback.IEventNoticeListener1;
import com.evlevio.smarthome.viewer.callback.IGetSMSPackageCallback;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IGetUserIdCallback;
import com.evlevio.smarthome.viewer.callback.IGroupStatusListener;
import com.evlevio.smarthome.viewer.callback.IImageListCallback;
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback;
import com.evlevio.smarthome.viewer.callback.ILanSearchListener;
import com.evlevio.smarthome.viewer.callback.ILocalEventNoticeListener;
import com.evlevio.smarthome.viewer.callback.INVRSubDevStatusChangedListener;
import com.evlevio.smarthome.viewer.callback.INatTypeListener;
import com.evlevio.smarthome.viewer.callback.IOwnerCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IRecordListCallback;
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener;
import com.evlevio.smarthome.viewer.callback.IRefreshVcardCallback;
import com.evlevio.smarthome.viewer.callback.IRecvCustomCmdListener;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IResultValueCallback;
import com.evlevio.smarthome.viewer.callback.IServerStatusListener;
import com.evlevio.smarthome.viewer.callback.ISystemNoticeListener;
import com.evlevio.smarthome.viewer.callback.IUpgradeProgressListener;
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback;
import com.evlevio.smarthome.viewer.callback.IUserCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IWeChatStatusChangeListener;

import com.evlevio.smarthome.viewer.constant.DeviceCfgItemEnum;
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.evlevio.smarthome.viewer.constant.I4GNoticeType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.viewer.BaseTask;
import eventbus.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The Java side of the native engine: it keeps the task of each running request by its id and the
 * listeners of each kind, and the engine calls back into it with answers and notices.
 */
public final class NativeInternal {
    /**
     * True while a download runs; cancelling a download task clears it.
     */
    public static boolean downloading;

    /**
     * Pending requests, keyed by request id. An entry leaves when its answer arrives or when
     * removeCallback runs. Because the map is concurrent, puts and removes from different threads
     * need no extra locking.
     */
    private final Map<Integer, BaseTask> callbacks = new ConcurrentHashMap<>();
    /**
     * Listener lists, keyed by a kind string. Add, remove and dispatch must spell a kind exactly
     * the same way, because a different spelling just creates a new, separate list that nothing
     * dispatches to.
     */
    private final Map<String, List<Object>> listeners = new ConcurrentHashMap<>();

    private NativeInternal() {
    }

    /**
     * The first call loads InstanceHolder, whose class initializer builds the only instance. Every
     * later call returns that same object.
     */
    public static synchronized NativeInternal getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static NativeInternal INSTANCE = new NativeInternal();
    }

    public native int init();

    public native int destroy();

    /**
     * A second put with an id already pending replaces the earlier task, and that earlier task
     * then never hears back.
     */
    public void addCallback(int requestId, BaseTask task) {
        callbacks.put(requestId, task);
    }

    /**
     * After this, a late answer for the id finds no task, so no callback runs; the token check in
     * onRequestResult still runs.
     */
    public void removeCallback(int requestId) {
        callbacks.remove(requestId);
    }

    /**
     * The engine's answer to a request: errCode 0 is success, with the result its callback takes
     * (a file id, local path or user id as text, the list of sound files, images or cloud
     * recordings, a vCard, the cache size in KB, the SMS package as {used, remaining}, or the value
     * of a value callback).
     */
    @SuppressWarnings("unchecked")
    public void onRequestResult(int requestId, int errCode, Object result) {
        // The cloud refused the signed-in user's token (the session ended): the home screen signs out.
        if (errCode == ErrorEnum.UTOKEN_NOT_EXIST.intValue()) {
            // This is posted sticky and before the task lookup. So it is sent even when no task
            // waits on this id, and a subscriber that registers later still receives it.
            EventBus.getDefault().postSticky(new EventMessage<>(1016, errCode));
        }
        // Removing instead of reading means each id is answered at most once. A repeated answer
        // for the same id stops at the null check below.
        BaseTask task = callbacks.remove(requestId);
        IBaseCallback callback = task == null ? null : task.getCallback();
        // When there is no task, or the task has no callback, the method ends here, after the
        // token check above.
        if (callback == null) {
            return;
        }
        // Any nonzero code goes to onError, whatever the callback's type. For example, errCode
        // 1007 posts the sticky event and then calls onError(1007). On success, the first
        // interface in the chain that matches wins. A callback that matches none of them gets no
        // success call at all.
        if (errCode != 0) {
            callback.onError(errCode);
        } else if (callback instanceof IResultCallback) {
            ((IResultCallback) callback).onSuccess();
        } else if (callback instanceof IGetUserIdCallback) {
            ((IGetUserIdCallback) callback).onSuccess((String) result);
        } else if (callback instanceof IUploadFileCallback) {
            ((IUploadFileCallback) callback).onSuccess((String) result);
        } else if (callback instanceof IImageLocalCallback) {
            ((IImageLocalCallback) callback).onSuccess((String) result);
        } else if (callback instanceof IGetSoundListCallback) {
            // Both counts passed on are the list's size, so number and used are equal here. The
            // result must be a non-null list.
            List<RingFileBn> list = (List<RingFileBn>) result;
            ((IGetSoundListCallback) callback).onGetSoundList(list.size(), list.size(), list);
        } else if (callback instanceof IRefreshVcardCallback) {
            ((IRefreshVcardCallback) callback).onGetUserVcardInfo((UserVCardBean) result);
        } else if (callback instanceof ICacheSizeCallback) {
            ((ICacheSizeCallback) callback).onGetDiskCacheSize((Integer) result);
        } else if (callback instanceof IGetSMSPackageCallback) {
            // The array must hold at least two ints. For example, {3, 97} becomes onSuccess(3,
            // 97).
            int[] smsPackage = (int[]) result;
            ((IGetSMSPackageCallback) callback).onSuccess(smsPackage[0], smsPackage[1]);
        } else if (callback instanceof IRecordListCallback) {
            ((IRecordListCallback) callback).onSuccess((List<RecordBean>) result);
        } else if (callback instanceof IResultValueCallback) {
            ((IResultValueCallback<Object>) callback).onSuccess(result);
        } else if (callback instanceof IImageListCallback) {
            ((IImageListCallback) callback).onSuccess((List<ImageBean>) result);
        } else if (callback instanceof I4GChargePackageCallback) {
            ((I4GChargePackageCallback) callback).onGet4GChargePackage((I4GChargePackageBean) result);
        }
    }

    /**
     * The status is looked up by ordinal, which here equals the enum's code: 2 gives SLEEP. A code
     * outside 0 to 3 throws on the first listener's turn, and with no listeners the code is never
     * read.
     */
    public void onDeviceStatusChange(String provider, String deviceId, int status) {
        // The copy-on-write list is iterated as a snapshot, so a listener may add or remove
        // listeners during its call without disturbing this loop.
        for (Object listener : listeners("DeviceStatusListener")) {
            ((IDeviceStatusListener) listener).onDeviceStatusChange(provider, deviceId, DeviceStatusEnum.values()[status]);
        }
    }

    /** A 4G camera's plan notice: the type is an I4GNoticeType value. */
    public void on4GPackageNotice(String deviceId, String msg, int noticeType) {
        // noticeType picks an I4GNoticeType by declaration order, through values(), and not by any
        // code the enum might carry.
        for (Object listener : listeners("4GPackageNoticeListener")) {
            ((I4GPackageNoticeListener) listener).on4GPackageNotice(deviceId, msg, I4GNoticeType.values()[noticeType]);
        }
    }

    public void onEventNotice(String deviceId, String event) {
        for (Object listener : listeners("EventNoticeListener")) {
            ((IEventNoticeListener) listener).onEventNotice(deviceId, event);
        }
    }

    /**
     * Alarms use their own kind. They reach only listeners added by addEventAlarmListener, never
     * listeners added by addEventNoticeListener, even though both kinds receive onEventNotice.
     */
    public void onEventAlarm(String deviceId, String event) {
        for (Object listener : listeners("EventAlarmListener")) {
            ((IEventNoticeListener1) listener).onEventNotice(deviceId, event);
        }
    }

    /**
     * Null is ignored, and so is any listener already present by equals. Registering the same
     * listener twice still gives one call per notice.
     */
    private void add(String kind, Object listener) {
        if (listener != null && !listeners(kind).contains(listener)) {
            listeners(kind).add(listener);
        }
    }

    /**
     * The first request for a kind creates and stores an empty list, even when that request comes
     * from a remove or a dispatch. Callers therefore never get null.
     */
    private List<Object> listeners(String kind) {
        return listeners.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    /**
     * Each add and remove pair in this class wraps the shared helpers with one fixed kind string.
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void addServerStatusListener(IServerStatusListener listener) {
        add("ServerStatusListener", listener);
    }

    public void removeServerStatusListener(IServerStatusListener listener) {
        listeners("ServerStatusListener").remove(listener);
    }

    public void addDeviceStatusListener(IDeviceStatusListener listener) {
        add("DeviceStatusListener", listener);
    }

    public void removeDeviceStatusListener(IDeviceStatusListener listener) {
        listeners("DeviceStatusListener").remove(listener);
    }

    public void addDeviceP2PStatusListener(IDeviceP2PStatusListener listener) {
        add("DeviceP2PStatusListener", listener);
    }

    public void removeDeviceP2PStatusListener(IDeviceP2PStatusListener listener) {
        listeners("DeviceP2PStatusListener").remove(listener);
    }

    public void addWeChatStatusChangeListener(IWeChatStatusChangeListener listener) {
        add("WeChatStatusChangeListener", listener);
    }

    public void removeWeChatStatusChangeListener(IWeChatStatusChangeListener listener) {
        listeners("WeChatStatusChangeListener").remove(listener);
    }

    public void addGroupStatusListener(IGroupStatusListener listener) {
        add("GroupStatusListener", listener);
    }

    public void removeGroupStatusListener(IGroupStatusListener listener) {
        listeners("GroupStatusListener").remove(listener);
    }

    public void add4GPackageNoticeListener(I4GPackageNoticeListener listener) {
        add("4GPackageNoticeListener", listener);
    }

    public void remove4GPackageNoticeListener(I4GPackageNoticeListener listener) {
        listeners("4GPackageNoticeListener").remove(listener);
    }

    public void addNVRSubDevStatusChangedListener(INVRSubDevStatusChangedListener listener) {
        add("NVRSubDevStatusChangedListener", listener);
    }

    public void removeNVRSubDevStatusChangedListener(INVRSubDevStatusChangedListener listener) {
        listeners("NVRSubDevStatusChangedListener").remove(listener);
    }

    /**
     * This kind is separate from the alarm kind. An IEventNoticeListener1 added here gets ordinary
     * event notices, not alarms.
     */
    public void addEventNoticeListener(IEventNoticeListener listener) {
        add("EventNoticeListener", listener);
    }

    public void removeEventNoticeListener(IEventNoticeListener listener) {
        listeners("EventNoticeListener").remove(listener);
    }

    public void addLocalEventNoticeListener(ILocalEventNoticeListener listener) {
        add("LocalEventNoticeListener", listener);
    }

    public void removeLocalEventNoticeListener(ILocalEventNoticeListener listener) {
        listeners("LocalEventNoticeListener").remove(listener);
    }

    public void addSystemNoticeListener(ISystemNoticeListener listener) {
        add("SystemNoticeListener", listener);
    }

    public void removeSystemNoticeListener(ISystemNoticeListener listener) {
        listeners("SystemNoticeListener").remove(listener);
    }

    public void addAdNoticeListener(IAdNoticeListener listener) {
        add("AdNoticeListener", listener);
    }

    public void removeAdNoticeListener(IAdNoticeListener listener) {
        listeners("AdNoticeListener").remove(listener);
    }

    /** The engine tells that a part of a device's configuration (a DeviceCfgItemEnum value) changed. */
    public void onDeviceCfgUpdate(String deviceId, int item) {
        // item is read as a DeviceCfgItemEnum ordinal, which matches that enum's code: 0 gives
        // DEVICE and 1 gives CAMERA.
        for (Object listener : listeners("DeviceCfgUpdateListener")) {
            ((IDeviceCfgUpdateListener) listener).onDeviceConfigUpdate(deviceId, DeviceCfgItemEnum.values()[item]);
        }
    }

    public void addDeviceCfgUpdateListener(IDeviceCfgUpdateListener listener) {
        add("DeviceCfgUpdateListener", listener);
    }

    public void removeDeviceCfgUpdateListener(IDeviceCfgUpdateListener listener) {
        listeners("DeviceCfgUpdateListener").remove(listener);
    }

    public void addOwnerCfgUpdateListener(IOwnerCfgUpdateListener listener) {
        add("OwnerCfgUpdateListener", listener);
    }

    public void removeOwnerCfgUpdateListener(IOwnerCfgUpdateListener listener) {
        listeners("OwnerCfgUpdateListener").remove(listener);
    }

    public void addUserCfgUpdateListener(IUserCfgUpdateListener listener) {
        add("UserCfgUpdateListener", listener);
    }

    public void removeUserCfgUpdateListener(IUserCfgUpdateListener listener) {
        listeners("UserCfgUpdateListener").remove(listener);
    }

    public void addNatTypeListener(INatTypeListener listener) {
        add("NatTypeListener", listener);
    }

    public void removeNatTypeListener(INatTypeListener listener) {
        listeners("NatTypeListener").remove(listener);
    }

    public void addRecordMP4Listener(IRecordMP4Listener listener) {
        add("RecordMP4Listener", listener);
    }

    public void removeRecordMP4Listener(IRecordMP4Listener listener) {
        listeners("RecordMP4Listener").remove(listener);
    }

    public void addRecvCustomCmdListener(IRecvCustomCmdListener listener) {
        add("RecvCustomCmdListener", listener);
    }

    public void removeRecvCustomCmdListener(IRecvCustomCmdListener listener) {
        listeners("RecvCustomCmdListener").remove(listener);
    }

    public void addUpgradeStatusListener(IUpgradeProgressListener listener) {
        add("UpgradeStatusListener", listener);
    }

    public void removeUpgradeStatusListener(IUpgradeProgressListener listener) {
        listeners("UpgradeStatusListener").remove(listener);
    }

    public void addLanSearchListener(ILanSearchListener listener) {
        add("LanSearchListener", listener);
    }

    public void removeLanSearchListener(ILanSearchListener listener) {
        listeners("LanSearchListener").remove(listener);
    }

    /**
     * This is the only method that adds to the alarm kind. So every object that onEventAlarm casts
     * was stored here as an IEventNoticeListener1.
     */
    public void addEventAlarmListener(IEventNoticeListener1 listener) {
        add("EventAlarmListener", listener);
    }

    public void removeEventAlarmListener(IEventNoticeListener1 listener) {
        listeners("EventAlarmListener").remove(listener);
    }
}
