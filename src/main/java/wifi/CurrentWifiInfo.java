/*
 * Reads the phone's current Wi-Fi name and DHCP gateway address from WifiManager in load, which
 * returns this so a getter can follow directly; both fields stay empty strings until load runs,
 * and when Android reports nothing.
 */
package wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * The Wi-Fi the phone is on: its name and its gateway's address.
 */
public class CurrentWifiInfo {
    private String ssid = "";
    private String gateIp = "";

    public CurrentWifiInfo load(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        DhcpInfo dhcp = manager.getDhcpInfo();
        // Android wraps a UTF-8 network name in double quotes, so "Home" becomes Home here.
        ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        gateIp = dhcp == null ? "" : Formatter.formatIpAddress(dhcp.gateway);
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public String getGateIp() {
        return gateIp;
    }

    @Override
    public String toString() {
        return "CurrentWifiInfo{ssid=" + ssid + ", gateIp=" + gateIp + "}";
    }
}
