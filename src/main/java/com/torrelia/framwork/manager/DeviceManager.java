package com.torrelia.framwork.manager;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.HubIoTBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.bean.config.StreamBean;
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.VideoEncTypeEnum;

import com.torrelia.care.viewer.adapter.DacListAdapter;
import com.torrelia.care.viewer.alibc.LedTimerManager;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.bean.DeviceListInfoBean;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import callback.DeviceOpCallback;
import callback.DeviceWakeUpCallback;
import callback.FinishCallback;

/**
 * The app's devices as the SDK knows them: names, kinds and states. An id "<NVR id>_<channel>" is
 * a camera on that channel of an NVR.
 */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    /** The device list's entries, by device id. */
    public static Map<String, DeviceListInfoBean> deviceInfoMap = new ConcurrentHashMap<>();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** What the SDK knows of the device; null for a device that it does not know. */
    private static DeviceBean info(String deviceId) {
        return ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo();
    }

    /** The device's name; "" for a device that the SDK does not know. */
    public String getDeviceName(String deviceId) {
        DeviceBean info = info(deviceId);
        return info == null || info.getDeviceName() == null ? "" : info.getDeviceName();
    }

    /** The name that the app shows for the device. */
    public String getDeviceDisplayName(String deviceId) {
        return getDeviceName(deviceId);
    }

    /**
     * The name of the IoT sensor that raised an event: the kind of the part with that id and type
     * on the hub's IoT list; the device's own name when the hub has no such part.
     */
    public String getIoTDeviceName(String deviceId, int ioTId, int ioTType) {
        for (HubIoTBean part : ZJViewerSdk.getInstance().newIoTInstance(deviceId).getIoTHubInfo().getIoTList()) {
            if (part.getIoTId() == ioTId && part.getIoTType().intValue() == ioTType) {
                return BaseApplication.getInstance().getString(DacListAdapter.nameOf(part));
            }
        }
        return getDeviceName(deviceId);
    }

    /** The device's kind; null for a device that the SDK does not know. */
    public DeviceTypeEnum getDeviceType(String deviceId) {
        DeviceBean info = info(deviceId);
        return info == null ? null : info.getDeviceType();
    }

    /** The camera that is shown, as the SDK last knew it; null for a device that it does not know. */
    private static CameraBean camera(String deviceId) {
        return ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getCamInfo();
    }

    /** The group that the device is in; "" for a device that the SDK does not know. */
    public String getGroupId(String deviceId) {
        DeviceBean info = info(deviceId);
        return info == null || info.getGroupId() == null ? "" : info.getGroupId();
    }

    /** The camera's zoom abilities (bit flags); 0 for an unknown device. */
    public int getZoomAbility(String deviceId) {
        CameraBean camera = camera(deviceId);
        return camera == null ? 0 : camera.getZoomAbility();
    }

    /**
     * How the camera zooms: 2 drives the lens (zoom ability bit 1 or 2), 1 scales the picture
     * (another zoom ability, or a largest zoom above 1), 0 not at all.
     */
    public int getZoomType(String deviceId) {
        CameraBean camera = camera(deviceId);
        if (camera == null) {
            return 0;
        }
        if ((camera.getZoomAbility() & 3) != 0) {
            return 2;
        }
        return camera.getZoomAbility() != 0 || camera.getMaxZoom() > 1 ? 1 : 0;
    }

    /** The largest zoom, whole steps; 0 for an unknown device. */
    public int getZoomMax(String deviceId) {
        CameraBean camera = camera(deviceId);
        return camera == null ? 0 : (int) camera.getMaxZoom();
    }

    /** Whether there is no direction to recover: the camera has no watch (home) preset to go back to. */
    public boolean isDirectionRecovered(String deviceId) {
        PresetInfo presetInfo = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getPresetInfo();
        return presetInfo == null || presetInfo.getWatchPresetId() < 0;
    }

    /** The hint to recover the direction shows only while a home is set, which its tap goes back to. */
    public boolean isDirectionRecoveryHidden(String deviceId) {
        return isDirectionRecovered(deviceId);
    }

    /** Whether the picture is a fisheye that the renderer rectifies. */
    public boolean isFishEyeDevice(String deviceId) {
        CameraBean camera = camera(deviceId);
        return camera != null && camera.supportRectifyAbility();
    }

    /** A fisheye's round frame is cut to its middle before it is kept as the device's last image. */
    public boolean needsBitmapTransform(String deviceId) {
        return isFishEyeDevice(deviceId);
    }

    /** Whether the camera sends its video as JPEG frames. */
    public boolean isJpegVideo(String deviceId) {
        CameraBean camera = camera(deviceId);
        if (camera != null) {
            for (StreamBean stream : camera.getStreamerList()) {
                if (stream.getVideoParam() != null && stream.getVideoParam().getEncodeType() == VideoEncTypeEnum.JPEG) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A device that sleeps to save energy (one that can be woken). */
    public boolean isSaveEnergyDevice(String deviceId) {
        DeviceBean info = info(deviceId);
        return info != null && info.getAwakeAbility() != AwakeAbilityEnum.NOT_SUPPORT;
    }

    /**
     * The light setting of an old device, as the live view's light menu numbers it: 100 to 103
     * while its lamp's timer runs, else 104 or 105 from its night vision (LedTimerManager).
     */
    public int getWhiteLightInterval(String deviceId) {
        return LedTimerManager.getLampInterval(deviceId);
    }

    /** Sets the device's policy of that id; null clears it. */
    public void setDevicePolicy(String deviceId, int policyId, AlarmPolicyBean policy) {
        if (policy == null) {
            ZJViewerSdk.getInstance().newPolicyInstance(deviceId).deleteTimerPolicy(policyId, null);
        } else {
            ZJViewerSdk.getInstance().newPolicyInstance(deviceId).setAlarmPolicy(policy, null);
        }
    }

    /** Tells the handler (message 303, a Boolean) whether the camera's night vision is automatic with the lamp. */
    public void queryIRLedAuto(String deviceId, Handler handler) {
        CameraBean camera = camera(deviceId);
        handler.obtainMessage(303, camera != null && camera.getCurIRWorkMode() == IRModeEnum.AUTO).sendToTarget();
    }

    /** A DeviceStatusEnum value; OFFLINE for a device that the SDK does not know. */
    public int getDeviceStatus(String deviceId) {
        DeviceBean info = info(deviceId);
        return info == null ? DeviceStatusEnum.OFFLINE.intValue() : info.getDeviceStatus();
    }

    /** Whether another account shared the device with the signed-in user. */
    public boolean isShareDevice(String deviceId) {
        DeviceBean info = info(deviceId);
        return info != null && info.getOwnerId() != null
                && !info.getOwnerId().equals(ZJViewerSdk.getInstance().getUserInstance().getUserId());
    }

    /**
     * Wakes a sleeping device (or, with force, tells any device to wake) and calls back once it is
     * awake; a device that is not asleep is awake at once.
     */
    public void wakeUpDevice(String deviceId, boolean force, DeviceWakeUpCallback callback) {
        if (!force && getDeviceStatus(deviceId) != DeviceStatusEnum.SLEEP.intValue()) {
            callback.onWakeUp();
            return;
        }
        setDeviceSleep(deviceId, false, callback::onWakeUp);
    }

    /** Puts the device to sleep or wakes it; the callback hears only a success. */
    public void setDeviceSleep(String deviceId, boolean sleep, DeviceOpCallback callback) {
        ZJViewerSdk.getInstance().newDeviceInstance(deviceId).setDeviceSleep(sleep, new IResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode) {
                ZJLog.e("DeviceManager", "setDeviceSleep " + deviceId + " failed: " + errorCode);
            }
        });
    }

    /** The camera on an NVR's channel, from its id "<NVR id>_<channel>". */
    public NvrSubDevInfo getNvrSubDevInfo(String deviceId) {
        DeviceBean info = info(deviceId);
        String channel = deviceId.substring(deviceId.lastIndexOf('_') + 1);
        return new NvrSubDevInfo(channel, getDeviceName(deviceId), Integer.parseInt(channel),
                info == null ? null : info.getDeviceVersion());
    }

    /** The device info is read from the SDK each time it is asked for, so it is fresh: this calls back at once. */
    public void refreshDeviceInfo(String deviceId, boolean force, FinishCallback callback) {
        callback.onFinish();
    }

    /** A camera on an NVR's channel: its id there, name, channel and firmware version. */
    public static class NvrSubDevInfo {
        private final String subDevID;
        private final String subDevName;
        private final int channelID;
        private final String firmwareVersion;

        NvrSubDevInfo(String subDevID, String subDevName, int channelID, String firmwareVersion) {
            this.subDevID = subDevID;
            this.subDevName = subDevName;
            this.channelID = channelID;
            this.firmwareVersion = firmwareVersion;
        }

        public String getSubDevID() {
            return subDevID;
        }

        public String getSubDevName() {
            return subDevName;
        }

        public int getChannelID() {
            return channelID;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }
    }

    /**
     * Forgets the devices of the user who signs out. Nothing of them is kept here: each name is
     * read from the SDK when asked for, and the SDK's devices go with its session.
     */
    public void clearDevices() {
    }
}
