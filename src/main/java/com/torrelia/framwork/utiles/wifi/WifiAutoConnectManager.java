package com.torrelia.framwork.utiles.wifi;

import android.net.wifi.ScanResult;

import com.torrelia.framwork.utiles.WifiUtils;

import java.util.List;

/** Tells the security of a network from the last Wi-Fi scan. */
public class WifiAutoConnectManager {

    public enum WifiCipherType {
        WIFICIPHER_NOPASS(1), WIFICIPHER_WEP(2), WIFICIPHER_WPA(3);

        /** The type number that WifiUtils.createConfiguration takes. */
        public final int configType;

        WifiCipherType(int configType) {
            this.configType = configType;
        }
    }

    /** WPA when the network is not in the last scan. */
    public static WifiCipherType getCipherType(String ssid) {
        WifiUtils wifi = WifiUtils.getInstance();
        List<ScanResult> results = wifi.wifiManager == null ? null : wifi.wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    String capabilities = result.capabilities == null ? "" : result.capabilities;
                    if (capabilities.contains("WPA")) {
                        return WifiCipherType.WIFICIPHER_WPA;
                    }
                    return capabilities.contains("WEP") ? WifiCipherType.WIFICIPHER_WEP : WifiCipherType.WIFICIPHER_NOPASS;
                }
            }
        }
        return WifiCipherType.WIFICIPHER_WPA;
    }
}
