package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.RingFileBn;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native engine: the user module: the account and its files on the cloud.
 */
@Implements(NativeUser.class)
public class ShadowNativeUser {
    @Implementation
    protected int init() {
        NativeEngine.modules.add("user");
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.modules.remove("user");
        return 0;
    }

    @Implementation
    protected String getUserId() {
        return NativeEngine.userId;
    }

    @Implementation
    protected String getUserToken() {
        return NativeEngine.userToken;
    }

    /** Keeps the file's bytes under a new file id; a file that can't be read fails. */
    @Implementation
    protected int uploadPTZImageToCloud(String deviceId, String filePath) {
        try {
            String fileId = UUID.randomUUID().toString();
            NativeEngine.cloudFiles.put(fileId, Files.readAllBytes(new File(filePath).toPath()));
            return NativeEngine.answerCloud(true, fileId);
        } catch (IOException e) {
            return NativeEngine.answerCloud(false, null);
        }
    }

    @Implementation
    protected int deleteCloudFile(String deviceId, String fileId) {
        boolean deleted = NativeEngine.cloudUp && NativeEngine.cloudFiles.remove(fileId) != null;
        return NativeEngine.answerCloud(deleted, null);
    }

    /** Keeps the sound file's bytes on the cloud under a new file id. */
    @Implementation
    protected int uploadSoundFile(String soundFileName, String soundDes) {
        File file = new File(soundFileName);
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            RingFileBn sound = new RingFileBn();
            sound.setFileId(UUID.randomUUID().toString());
            sound.setFileName(file.getName());
            sound.setDescription(soundDes);
            if (NativeEngine.cloudUp) {
                NativeEngine.cloudFiles.put(sound.getFileId(), bytes);
                NativeEngine.sounds.put(sound.getFileId(), sound);
            }
            return NativeEngine.answerCloud(true, sound.getFileId());
        } catch (IOException e) {
            return NativeEngine.answerCloud(false, null);
        }
    }

    @Implementation
    protected int modifyCloudSoundInfo(String fileId, String newName) {
        RingFileBn sound = NativeEngine.sounds.get(fileId);
        if (sound != null && NativeEngine.cloudUp) {
            sound.setFileName(newName);
        }
        return NativeEngine.answerCloud(sound != null, null);
    }

    /** Deletes all the sounds, or none when one of them isn't on the cloud. */
    @Implementation
    protected int delCloudSoundFile(List<RingFileBn> soundList) {
        boolean all = soundList.stream().allMatch(sound -> NativeEngine.sounds.containsKey(sound.getFileId()));
        if (all && NativeEngine.cloudUp) {
            soundList.forEach(sound -> {
                NativeEngine.sounds.remove(sound.getFileId());
                NativeEngine.cloudFiles.remove(sound.getFileId());
            });
        }
        return NativeEngine.answerCloud(all, null);
    }

    @Implementation
    protected int cancelRequest(int requestId) {
        return NativeEngine.cancel(requestId);
    }
}
