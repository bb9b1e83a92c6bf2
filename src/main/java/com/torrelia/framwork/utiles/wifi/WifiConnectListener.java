package com.torrelia.framwork.utiles.wifi;

/** Hears how a legacy Wi-Fi join went. */
public abstract class WifiConnectListener {
    public abstract void onConnect(WifiDetails wifiInfo);

    public abstract void onError(boolean isTimeout, int errorCode);
}
