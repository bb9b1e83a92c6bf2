/*
 * Reports whether any network is connected, of any type, through the application's connectivity
 * service. Unlike the Wi-Fi check, it never looks at the network type.
 */
package com.torrelia.framwork.utiles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrelia.framwork.base.BaseApplication;

public class NetworkUtils {

    /** True while the device has a connected network. */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
            BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
