package com.torrelia.carepro.resourcesmodule;

import android.os.Build;

/**
 * What the phone's system allows: from Android 11 on, apps can't see which other apps are
 * installed unless the user is asked first.
 */
public class DeviceScreenUtil {
    private static final DeviceScreenUtil INSTANCE = new DeviceScreenUtil();

    public static DeviceScreenUtil getInstance() {
        return INSTANCE;
    }

    public boolean isInstalledAppsCheckNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public boolean isInstalledAppsPromptAllowed() {
        return true;
    }

    public boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
