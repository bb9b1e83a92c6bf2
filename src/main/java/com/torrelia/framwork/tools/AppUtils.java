package com.torrelia.framwork.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.torrelia.framwork.base.BaseApplication;

import java.io.File;

/** The app's version, its storage folders, and other installed apps. */
public class AppUtils {

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's own folder on shared storage, or in its private files when there is none. */
    public static String getAppDirPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** A named folder inside the app's folder. */
    public static String getStorageDirPath(Context context, String name) {
        return new File(getAppDirPath(context), name).getAbsolutePath();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens an app's page in the given store app, or in any store when that one is missing. */
    public static void openInMarket(Context context, String appPackage, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isAppInstalled(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
