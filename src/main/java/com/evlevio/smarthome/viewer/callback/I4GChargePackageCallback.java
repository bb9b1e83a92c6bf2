package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.I4GChargePackageBean;

/**
 * Handed a 4G camera's data plan, or the SDK's error code.
 */
public interface I4GChargePackageCallback extends IBaseCallback {
    void onGet4GChargePackage(I4GChargePackageBean bean);

    void onError(int errorCode);
}
