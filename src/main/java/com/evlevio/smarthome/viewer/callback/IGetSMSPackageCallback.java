package com.evlevio.smarthome.viewer.callback;

/**
 * The account's SMS alarm package: messages used and remaining.
 */
public interface IGetSMSPackageCallback extends IBaseCallback {
    void onSuccess(int used, int remain);
}
