package com.torrelia.carepro.tools;

import com.evlevio.smarthome.viewer.api.ZJLog;

/**
 * App-wide statistics hooks, written to the log.
 */
public class AppTools {

    /** A page of the app comes to the front. */
    public static void onPageStart() {
        ZJLog.i("AppTools", "page start");
    }
}
