package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.RingFileBn;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.evlevio.smarthome.viewer.bean.config.HubIoTBean;
import com.evlevio.smarthome.viewer.bean.config.InnerIoTInfo;
import com.evlevio.smarthome.viewer.bean.config.IoTHubInfo;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.google.gson.Gson;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native engine: the command module: requests to cameras and to the cloud.
 */
@Implements(NativeCommand.class)
public class ShadowNativeCommand {
    @Implementation
    protected int init() {
        NativeEngine.modules.add("command");
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.modules.remove("command");
        return 0;
    }

    @Implementation
    protected int getCloudSoundList() {
        List<RingFileBn> copies = new ArrayList<>();
        NativeEngine.sounds.values().forEach(sound -> copies.add(NativeEngine.copy(sound, RingFileBn.class)));
        return NativeEngine.answerCloud(true, copies);
    }

    /** An online camera fetches a sound that is on the cloud. */
    @Implementation
    protected int noticeDevDownloadSound(String deviceId, String fileId) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        boolean ok = camera != null && NativeEngine.sounds.containsKey(fileId) && NativeEngine.cloud();
        if (ok) {
            camera.sounds.add(fileId);
        }
        return NativeEngine.answerCloud(ok, null);
    }

    /** Makes a sound of the text, named by it, and keeps it on the cloud. */
    @Implementation
    protected int turnTextToVoice(String voiceType, String voiceText) {
        if (voiceText == null || voiceText.isEmpty() || !NativeEngine.cloud()) {
            return NativeEngine.answerCloud(false, null);
        }
        RingFileBn sound = new RingFileBn();
        sound.setFileId(UUID.randomUUID().toString());
        sound.setFileName(voiceText);
        sound.setDescription(voiceType);
        NativeEngine.cloudFiles.put(sound.getFileId(), voiceText.getBytes(StandardCharsets.UTF_8));
        NativeEngine.sounds.put(sound.getFileId(), sound);
        return NativeEngine.answerCloud(true, Collections.singletonList(NativeEngine.copy(sound, RingFileBn.class)));
    }

    /** The camera's built-in IoT parts; a camera with a status lamp has one. */
    @Implementation
    protected InnerIoTInfo getInnerIoTInfo(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        InnerIoTInfo info = new InnerIoTInfo();
        info.setSupportStatusLamp(camera != null && camera.statusLamp);
        info.setSupportWhiteLamp(camera != null && camera.whiteLamp);
        info.setSupportAttachPtz(camera != null && camera.attachPtz);
        return info;
    }

    /** The camera's hub: connected while the camera is online, with its parts by IoT type, numbered from 0. */
    @Implementation
    protected IoTHubInfo getIoTHubInfo(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        IoTHubInfo info = new IoTHubInfo();
        if (camera != null && camera.hubIoTs != null) {
            info.setSupportHub(true);
            info.setHubConnect(camera.online);
            for (int type : camera.hubIoTs) {
                HubIoTBean part = new HubIoTBean();
                for (AIIoTTypeEnum ioTType : AIIoTTypeEnum.values()) {
                    if (ioTType.intValue() == type) {
                        part.setIoTType(ioTType);
                    }
                }
                part.setIoTId(info.getIoTList().size());
                info.getIoTList().add(part);
            }
        }
        return info;
    }

    /**
     * An online camera sets its status lamp from the prop's value ("1": on), and sounds its buzzer
     * when it has the one-key alarm; other parts it refuses.
     */
    @Implementation
    protected int ctrlAIIotDevice(String deviceId, int ioTType, int ioTId, String prop) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        boolean ok = camera != null && camera.statusLamp && ioTType == AIIoTTypeEnum.INNER_STATE_LAMP.intValue();
        if (ok) {
            camera.ledStatus = "1".equals(new Gson().fromJson(prop, Map.class).get("value")) ? 1 : 0;
        }
        boolean buzzer = camera != null && camera.oneKeyAlarm && ioTType == AIIoTTypeEnum.BUZZER.intValue();
        if (buzzer) {
            camera.buzzerAlarms++;
        }
        return NativeEngine.answerIf(ok || buzzer, null);
    }
}
