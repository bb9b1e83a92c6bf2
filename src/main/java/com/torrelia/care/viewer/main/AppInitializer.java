package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.os.Build;

import com.torrelia.care.viewer.alibc.AlibcHelper;

/**
 * The work that the app starts once a user is signed in, each time the home screen is made (so
 * it is safe to repeat): the service that keeps the app running and checks the paid orders, in the
 * foreground where the phone asks for that, and the notice of the app's newest version.
 */
public class AppInitializer {
    public static void init(CareViewerApplication application) {
        Intent service = new Intent(application, VerifyOrderTaskService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CareMainActivity.isStartForegroundService()) {
            application.startForegroundService(service);
        } else {
            application.startService(service);
        }
        AlibcHelper.getInstance().requestAppVersionNotice(application);
    }
}
