package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback;

/**
 * The signed-in user and the user's files on the cloud.
 */
public interface IZJViewerUser {
    String getUserId();

    String getUserToken();

    ITask uploadPTZImageToCloud(String deviceId, String filePath, IUploadFileCallback callback);

    ITask deleteCloudFile(String deviceId, String fileId, IResultCallback callback);
}
