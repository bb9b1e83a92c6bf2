package com.torrelia.framwork.utiles.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.torrelia.framwork.utiles.WifiUtils;

/** Joins a network through the older Wi-Fi API (below Android 10) and reports to a listener. */
public class WifiConnector {
    /** Reported when the network could not be saved or enabled. */
    public static final int ERROR_ENABLE_FAILED = -2;
    /** Reported after onConnect: the network was saved and enabled, the join went through. */
    public static final int JOINED = 2;

    private final WifiUtils wifi;
    private int networkId = -1;

    public WifiConnector(Context context) {
        wifi = new WifiUtils(context.getApplicationContext());
    }

    public void connect(String ssid, String password, WifiAutoConnectManager.WifiCipherType type,
                        WifiConnectListener listener) {
        WifiConfiguration configuration =
            wifi.createConfiguration(ssid, password == null ? "" : password, type.configType);
        if (wifi.addAndEnableNetwork(configuration)) {
            for (WifiConfiguration saved : wifi.wifiManager.getConfiguredNetworks()) {
                if (configuration.SSID.equals(saved.SSID)) {
                    networkId = saved.networkId;
                }
            }
            listener.onConnect(new WifiDetails(ssid, networkId));
            listener.onError(false, JOINED);
        } else {
            listener.onError(false, ERROR_ENABLE_FAILED);
        }
    }

    public void disconnect() {
        wifi.disconnectNetwork(networkId);
    }
}
