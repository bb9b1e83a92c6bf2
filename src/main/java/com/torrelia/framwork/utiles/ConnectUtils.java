/*
 * Answers whether the phone's active network is Wi-Fi. It reads the connectivity service through
 * the application instance, so callers need no context of their own.
 */
package com.torrelia.framwork.utiles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrelia.framwork.base.BaseApplication;

/**
 * The phone's connection.
 */
public class ConnectUtils {

    /** True while the phone is connected through Wi-Fi. */
    public static boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager)
            BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing service and no active network lead to false rather than an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
