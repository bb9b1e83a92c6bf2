/*
 * Checks WifiUtils against Robolectric's WifiManager. A network is built from SSID and password,
 * added and enabled, then read back as the current SSID through the connection info. Building the
 * same SSID again removes the entry saved earlier.
 */
package com.torrelia.framwork.utiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiUtilsTest {

    @Test
    public void addsANetworkReadsTheCurrentSsidAndReplacesTheSavedEntry() {
        Context context = RuntimeEnvironment.getApplication();
        WifiUtils wifi = new WifiUtils(context);
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The third argument is passed as 3 both times this network is built here.
        WifiConfiguration first = wifi.createConfiguration("Camera_AP", "12345678", 3);
        assertTrue(wifi.addAndEnableNetwork(first));
        // The id comes from the saved entry, so the connection info below points at that same
        // network.
        int networkId = manager.getConfiguredNetworks().get(0).networkId;
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The connection info carries only a network id, so getCurrentSsid has to find the SSID
        // through the saved entry with that id.
        shadowOf(info).setNetworkId(networkId);
        shadowOf(manager).setConnectionInfo(info);
        assertEquals("Camera_AP", wifi.getCurrentSsid(context));

        // Joining the same network again first forgets the entry saved under Android's quotes.
        wifi.createConfiguration("Camera_AP", "87654321", 3);
        // No entry remains, so the second createConfiguration removed the earlier entry without
        // adding one.
        assertEquals(0, manager.getConfiguredNetworks().size());
    }
}
