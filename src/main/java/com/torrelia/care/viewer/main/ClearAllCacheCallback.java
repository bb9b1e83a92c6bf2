/*
 * Result callback for a local-cache clean started by UserFragment.cleanAllCache; on success or on
 * any error code it asks the fragment to re-read the cache size and then dismisses the dialog it
 * was given.
 */
package com.torrelia.care.viewer.main;

import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.torrelia.framwork.utiles.LoadingDialog;

class ClearAllCacheCallback implements IResultCallback {
    final UserFragment fragment;
    final LoadingDialog dialog;

    ClearAllCacheCallback(UserFragment fragment, LoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onError(int errorCode) {
        this.fragment.refreshCacheSize();
        this.dialog.dismiss();
    }

    @Override
    public void onSuccess() {
        this.fragment.refreshCacheSize();
        this.dialog.dismiss();
    }
}
