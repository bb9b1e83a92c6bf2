package com.evlevio.smarthome.viewer.callback;

/**
 * An account lookup: the account's user id when it exists.
 */
public interface IGetUserIdCallback extends IBaseCallback {
    void onSuccess(String userId);
}
