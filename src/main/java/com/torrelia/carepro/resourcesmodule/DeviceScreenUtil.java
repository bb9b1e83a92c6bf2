package com.torrelia.carepro.resourcesmodule;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.torrelia.care.viewer.adapter.DeviceListProvider;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.utiles.PreferenceHelper;

/**
 * What the phone's system allows: from Android 11 on, apps can't see which other apps are
 * installed unless the user is asked first; and the screen: the permission to show alarms over
 * other apps, which the user is asked for once; and the screen's size: phone, tablet, or one wide
 * enough for two panes.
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

    /** True once the user has been asked for the permission to show alarms over other apps. */
    public boolean isNotified() {
        return PreferenceHelper.getInstance(BaseApplication.getInstance()).getBoolean("screen_permission_notified", false);
    }

    public boolean isScreenLocked() {
        KeyguardManager keyguard = (KeyguardManager) BaseApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /** True while the signed-in user has no devices, which would raise no alarms. */
    public boolean isDeviceEmpty() {
        return DeviceListProvider.getDeviceList().isEmpty();
    }

    /** Opens the system's page where the user lets the app show alarms over other apps; asked once. */
    public void requestPermission() {
        Context context = BaseApplication.getInstance();
        PreferenceHelper.getInstance(context).putBoolean("screen_permission_notified", true);
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A tablet: its shorter side is at least 600dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The screen takes the tablet layout: a tablet held upright or sideways, or a large screen. */
    public static boolean isTabletLayout(Context context) {
        return isTablet(context) || isLargeScreen(context);
    }

    /** A screen of the large or extra-large size class. */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A screen wide enough for two panes side by side (840dp, as an unfolded foldable). */
    public static boolean isDoubleScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 840;
    }

    /** Phones keep the live view upright; tablets turn with the device. */
    public boolean shouldLockPortrait() {
        return !isTablet(BaseApplication.getInstance());
    }
}
