package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.IGetSMSPackageCallback;

/**
 * Charges: 4G and SMS packages.
 */
public interface IZJViewerCharge {
    ITask getSMSPackage(IGetSMSPackageCallback callback);
}
