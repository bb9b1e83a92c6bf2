package com.evlevio.smarthome.viewer.callback;

/**
 * An upload: success gives the file id on the cloud.
 */
public interface IUploadFileCallback extends IBaseCallback {
    void onSuccess(String fileId);
}
