/*
 * Drives the ConnectWifiManager singleton through Robolectric's ConnectivityManager and
 * WifiManager shadows. The first test joins a named network through a network request and binds
 * the process to it. It reports success once after a delay, and unbinds and unregisters on
 * disconnect. It also reports a failed join. The second test polls scans for an SSID and then
 * removes that network's saved entry. The main looper is advanced by hand to let delayed work run.
 */
package com.torrelia.framwork.utiles.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowScanResult;

import app.viewer.TestSdk;
import callback.ConnectCallback;

@RunWith(RobolectricTestRunner.class)
public class ConnectWifiManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test gets the same instance, so each test ends with disconnect or
     * unregisterScanReceiver to leave no callback or receiver behind.
     */
    private final ConnectWifiManager wifi = ConnectWifiManager.Companion.getInstance();
    private final List<String> heard = new ArrayList<>();

    private static void wait(int seconds) {
        // Runs main-looper tasks that are due within the given number of seconds of simulated
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void joinsANamedNetworkOnceItIsAvailableAndReportsAFailedJoin() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        ConnectCallback callback = new ConnectCallback() {
            @Override
            public void onSuccess() {
                heard.add("joined");
            }

            @Override
            public void onFailed() {
                heard.add("failed");
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Network network = ShadowNetwork.newInstance(7);
        wifi.connect(activity, "Cam_1", "12345678", callback);
        // Once disconnect has run, this first request has been dropped, and it must add nothing to
        // heard.
        shadowOf(connectivity).getNetworkCallbacks().iterator().next().onAvailable(network);
        wifi.disconnect();
        wifi.connect(activity, "Cam_1", "12345678", callback);
        ConnectivityManager.NetworkCallback request = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        request.onAvailable(network);
        // The second onAvailable repeats the first one; heard below still holds a single "joined".
        request.onAvailable(network);
        assertEquals(network, connectivity.getBoundNetworkForProcess());
        wait(2);
        // Success is only reported after two seconds of looper time.
        assertEquals(List.of("joined"), heard);
        assertEquals(NetWorkTypeEnum.WIRED.intValue(), NativeEngine.netWorkType);

        wifi.disconnect();
        // Disconnect clears the process binding and unregisters the request, so the shadow holds
        // no callbacks.
        assertFalse(wifi.isNetworkBound());
        assertNull(connectivity.getBoundNetworkForProcess());
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());

        wifi.connect(activity, "Cam_2", "12345678", callback);
        // A request that finds no network reports onFailed.
        shadowOf(connectivity).getNetworkCallbacks().iterator().next().onUnavailable();
        assertEquals(List.of("joined", "failed"), heard);
        wifi.disconnect();
    }

    @Test
    public void waitsForTheSsidInScansThenForgetsItsSavedEntry() {
        WifiManager manager = app.getSystemService(WifiManager.class);
        // Entries are saved with the quotes that WifiManager stores around SSIDs, so the scan must
        // match the bare "Cam_1" against "\"Cam_1\"".
        for (String ssid : new String[]{"\"Cam_1\"", "\"Home\""}) {
            WifiConfiguration saved = new WifiConfiguration();
            saved.SSID = ssid;
            manager.addNetwork(saved);
        }
        wifi.startScanFor("Cam_1", TestSdk.result(heard, "scan"));
        // No scan results exist yet, so one second of polling produces nothing.
        wait(1);
        assertTrue(heard.isEmpty());

        shadowOf(manager).setScanResults(List.of(ShadowScanResult.newInstance("Cam_1", "02:00:00:00:00:01", "[ESS]", -40, 2412)));
        wait(10);
        // Within ten seconds of a result for Cam_1, the callback hears "scan ok".
        assertEquals(List.of("scan ok"), heard);
        assertEquals(1, manager.getConfiguredNetworks().size());
        // Only the matching saved entry is removed; "Home" stays.
        assertEquals("\"Home\"", manager.getConfiguredNetworks().get(0).SSID);
        wifi.unregisterScanReceiver();
    }
}
