/*
 * Wraps the system WifiManager in a lazily created singleton for switching Wi-Fi on and off,
 * scanning, building, saving and connecting network configurations, disconnecting, reading the
 * current SSID and holding a WifiLock. The manager is fetched once in the constructor. Most
 * methods return quietly when it is null, while addAndEnableNetwork and getWifiState assume it is
 * present. createWifiLock must run before acquireWifiLock or releaseWifiLock, which use wifiLock
 * directly. The two scan-based getters block their thread for one second.
 */
package com.torrelia.framwork.utiles;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.torrelia.framwork.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class WifiUtils {

    /**
     * Created by the first getInstance call, with the BaseApplication instance as context.
     */
    private static WifiUtils instance;

    public void disableWifi() {
        if (this.wifiManager != null) {
            this.wifiManager.setWifiEnabled(false);
        }
    }

    public boolean addAndEnableNetwork(WifiConfiguration configuration) {
        // Passing true to enableNetwork disables the other saved networks, so the system tries
        // this one.
        int netId = wifiManager.addNetwork(configuration);
        return this.wifiManager.enableNetwork(netId, true);
    }

    public void createWifiLock() {

        if (this.wifiManager != null) {
            this.wifiLock = this.wifiManager.createWifiLock("Test");
        }
    }


    /**
     * mType 1 builds an open network, 2 a WEP network and 3 a WPA network with a pre-shared key;
     * any other value leaves only the SSID set. The result is not saved here; pass it to
     * addAndEnableNetwork.
     */
    public WifiConfiguration createConfiguration(String mSsid, String mUserPassword, int mType) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedProtocols.clear();
        configuration.allowedGroupCiphers.clear();
        // Text SSIDs are stored in double quotes, so Home becomes "Home"; findConfiguredNetwork
        // and getCurrentSsid use the same form.
        configuration.SSID = "\"" + mSsid + "\"";
        // A saved entry for the same network is removed before the new one is returned.
        WifiConfiguration tempConfig = this.findConfiguredNetwork(mSsid);
        if (tempConfig != null) {
            // This removal happens as soon as the configuration is built, even if the caller never
            // adds the new one.
            wifiManager.removeNetwork(tempConfig.networkId);
        }
        if (mType == 1) {
            configuration.wepKeys[0] = "";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        } else if (mType == 2) { //WEP

            // hiddenSSID makes the system probe for this SSID by name, so a network that does not
            // broadcast it can still be joined.
            configuration.hiddenSSID = true;
            configuration.wepKeys[0] = "\"" + mUserPassword + "\"";
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        } else if (mType == 3) {
            //WPA

            configuration.preSharedKey = "\"" + mUserPassword + "\"";
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.status = WifiConfiguration.Status.ENABLED;
        }
        return configuration;
    }

    public void disconnectNetwork(int netId) {

        if (this.wifiManager != null) {
            wifiManager.disableNetwork(netId);
            wifiManager.disconnect();
        }
    }

    public List<WifiConfiguration> getConfiguredNetworks() {

        List<WifiConfiguration> configuredNetworks = new ArrayList<>();
        if (this.wifiManager != null) {
             this.wifiManager.startScan();
            // startScan is asynchronous, so the thread sleeps one second before reading; keep this
            // off the main thread. The returned list may be null when the manager has none.
            SystemClock.sleep(1000);
            configuredNetworks = this.wifiManager.getConfiguredNetworks();
        }
        return configuredNetworks;
    }


    /**
     * The connected network id comes from wifiManager and is matched against the saved list of a
     * separately fetched application-context manager, and the last match wins. A null manager, a
     * null list or no match gives an empty string. Surrounding quotes are stripped, so "Home"
     * becomes Home.
     */
    public String getCurrentSsid(Context context) {
        WifiManager appWifiManager =
            (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = "";
        if (this.wifiManager != null) {

            int networkId = wifiManager.getConnectionInfo().getNetworkId();

            List<WifiConfiguration> configurations = appWifiManager.getConfiguredNetworks();
            if (configurations == null) {
                return "";
            }
            for (WifiConfiguration config : configurations) {
                if (config.networkId == networkId) {
                    ssid = config.SSID;
                }
            }
        }
        if (ssid != null && ssid.startsWith("\"")) {
            ssid = ssid.substring(1);
        }
        if (ssid != null && ssid.endsWith("\"")) {
            ssid = ssid.substring(0, ssid.length() - 1);
        }
        return ssid;
    }

    public List<ScanResult> getScanResults() {
        List<ScanResult> scanResult = new ArrayList<ScanResult>();
        if (this.wifiManager != null) {
            this.wifiManager.startScan();
            SystemClock.sleep(1000);
            scanResult = this.wifiManager.getScanResults();
        }
        return scanResult;
    }

    private WifiConfiguration findConfiguredNetwork(String mSsid) {
        if (this.wifiManager == null) {
            return null;
        }
        List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return null;
        }
        // The first saved entry with this SSID is returned.
        for (WifiConfiguration configuredWifiConfig : configuredNetworks) {
            // Saved configurations hold a text SSID in double quotes.
            if (configuredWifiConfig.SSID.equals("\"" + mSsid + "\"")) {
                return configuredWifiConfig;
            }
        }
        return null;
    }

    public WifiUtils(Context context) {

        // Uses the context as passed; getInstance passes the BaseApplication instance.
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtils getInstance() {
        if (instance == null) {
            synchronized (WifiUtils.class) {
                if (instance == null) {
                    instance = new WifiUtils(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }


    public void enableWifi() {

        if (this.wifiManager != null) {
            this.wifiManager.setWifiEnabled(true);
        }
    }

    public WifiManager.WifiLock wifiLock;

    public WifiManager wifiManager;


    public void releaseWifiLock() {
        // A lock that is not held is left alone. With the default reference counting each acquire
        // needs its own release, and this method releases only once.
        if (this.wifiLock.isHeld()) {
            this.wifiLock.release();
        }
    }


    public int getWifiState() {
        // Returns one of the WifiManager.WIFI_STATE_* constants.
        return wifiManager.getWifiState();
    }

    public WifiInfo getConnectionInfo() {
        if (this.wifiManager == null) {
            return null;
        }
        return this.wifiManager.getConnectionInfo();
    }

    public void acquireWifiLock() {
        this.wifiLock.acquire();
    }
}
