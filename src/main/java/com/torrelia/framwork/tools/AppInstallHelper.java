/*
 * Checks whether three sign-in apps are installed by package name. Each public check calls
 * isInstalled.
 */
package com.torrelia.framwork.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the third-party apps that the sign-in offers are installed. */
public class AppInstallHelper {

    public static boolean isSinaInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * An app is installed when the PackageManager returns its package info, and missing when the
     * lookup throws NameNotFoundException.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
