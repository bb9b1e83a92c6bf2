package com.evlevio.smarthome.viewer.callback;

/**
 * A request that succeeds with one value.
 */
public interface IResultValueCallback<T> extends IBaseCallback {
    void onSuccess(T value);
}
