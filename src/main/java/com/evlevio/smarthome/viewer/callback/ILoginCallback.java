package com.evlevio.smarthome.viewer.callback;

/**
 * A sign-in that answers with a result.
 */
public interface ILoginCallback extends IBaseCallback {
    void onSuccess(String result);
}
