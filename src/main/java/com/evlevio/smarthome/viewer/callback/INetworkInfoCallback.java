package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum;

/**
 * Handed the network a device is on and its signal, or the SDK's error code.
 */
public interface INetworkInfoCallback extends IBaseCallback {
    /** The network, and its signal from 0 (none) to 100. */
    void onNetworkInfo(NetWorkTypeEnum networkType, int signalLevel);
}
