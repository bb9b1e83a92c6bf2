package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.I4GChargePackageCallback;
import com.evlevio.smarthome.viewer.callback.IGetSMSPackageCallback;

/**
 * Charges: 4G and SMS packages.
 */
public interface IZJViewerCharge {
    ITask getSMSPackage(IGetSMSPackageCallback callback);

    /** A 4G camera's data plan. */
    ITask get4GPackage(String deviceId, I4GChargePackageCallback callback);
}
