/*
 * Holds the SSID and network id that a legacy join reported, both fixed when it is built.
 */
package com.torrelia.framwork.utiles.wifi;

/** The network that a legacy join reached. */
public class WifiDetails {
    public final String ssid;
    public final int networkId;

    public WifiDetails(String ssid, int networkId) {
        this.ssid = ssid;
        this.networkId = networkId;
    }

    @Override
    public String toString() {
        return ssid + " (" + networkId + ")";
    }
}
