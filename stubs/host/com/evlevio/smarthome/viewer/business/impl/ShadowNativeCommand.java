package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.RingFileBn;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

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
}
