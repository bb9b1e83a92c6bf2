package com.evlevio.smarthome.viewer.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * The app's version and the language code that the web pages take.
 */
public class ZJUtil {
    /**
     * 1 for Chinese, 2 for any other language.
     */
    public static int getCurLanguage() {
        return Locale.getDefault().getLanguage().equals("zh") ? 1 : 2;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
