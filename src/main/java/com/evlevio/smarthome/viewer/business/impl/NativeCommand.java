package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.InnerIoTInfo;
import com.evlevio.smarthome.viewer.bean.config.IoTHubInfo;

/**
 * The native command module: requests sent to devices and to the cloud. Calls that return an int
 * return a request id; the answer comes back through NativeInternal.
 */
public final class NativeCommand {

    private NativeCommand() {
    }

    public static synchronized NativeCommand getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static NativeCommand INSTANCE = new NativeCommand();
    }

    public native int init();

    public native int destroy();

    public native int getCloudSoundList();

    public native int noticeDevDownloadSound(String deviceId, String fileId);

    public native int turnTextToVoice(String voiceType, String voiceText);

    public native InnerIoTInfo getInnerIoTInfo(String deviceId);

    public native IoTHubInfo getIoTHubInfo(String deviceId);

    public native int ctrlAIIotDevice(String deviceId, int ioTType, int ioTId, String prop);
}
