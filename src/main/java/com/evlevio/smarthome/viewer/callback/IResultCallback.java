package com.evlevio.smarthome.viewer.callback;

/**
 * A request that succeeds without a result.
 */
public interface IResultCallback extends IBaseCallback {
    void onSuccess();
}
