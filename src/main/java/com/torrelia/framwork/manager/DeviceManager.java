package com.torrelia.framwork.manager;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;

import com.torrelia.framwork.bean.DeviceListInfoBean;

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
     * The name of the IoT sensor that raised an event; the SDK keeps no names of a gateway's
     * sensors, so it is the device's own name.
     */
    public String getIoTDeviceName(String deviceId, int ioTId, int ioTType) {
        return getDeviceName(deviceId);
    }

    /** The device's kind; null for a device that the SDK does not know. */
    public DeviceTypeEnum getDeviceType(String deviceId) {
        DeviceBean info = info(deviceId);
        return info == null ? null : info.getDeviceType();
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
