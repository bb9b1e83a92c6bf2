package com.evlevio.smarthome.viewer.callback;

/**
 * An image fetch: success gives the local path of the image.
 */
public interface IImageLocalCallback extends IBaseCallback {
    void onSuccess(String path);
}
