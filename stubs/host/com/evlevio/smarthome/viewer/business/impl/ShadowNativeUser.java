package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.constant.ErrorEnum;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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
            return NativeEngine.answer(0, fileId);
        } catch (IOException e) {
            return NativeEngine.answer(ErrorEnum.ERR.intValue(), null);
        }
    }

    @Implementation
    protected int deleteCloudFile(String deviceId, String fileId) {
        boolean deleted = NativeEngine.cloudFiles.remove(fileId) != null;
        return NativeEngine.answer(deleted ? 0 : ErrorEnum.ERR.intValue(), null);
    }

    @Implementation
    protected int cancelRequest(int requestId) {
        return NativeEngine.cancel(requestId);
    }
}
