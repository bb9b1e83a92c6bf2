package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.IImageLocalCallback;

/**
 * Images of one device kept on the cloud.
 */
public interface IZJViewerImage {
    ITask downloadImageByFileId(String fileId, IImageLocalCallback callback);
}
