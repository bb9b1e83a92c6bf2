package com.evlevio.smarthome.viewer.callback;

/**
 * Every request callback reports failure with an error code.
 */
public interface IBaseCallback {
    void onError(int errorCode);
}
