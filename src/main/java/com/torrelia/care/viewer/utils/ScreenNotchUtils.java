package com.torrelia.care.viewer.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.torrelia.framwork.base.BaseApplication;

import java.util.List;

/**
 * The screen's notch (display cutout), as the window of the app's front screen reports it.
 */
public class ScreenNotchUtils {

    private static DisplayCutout cutout() {
        List<Activity> activities = BaseApplication.getInstance().activityList;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activities.isEmpty()) {
            return null;
        }
        WindowInsets insets = activities.get(activities.size() - 1).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean isNotch() {
        return cutout() != null;
    }

    /** How far the notch reaches in from the screen's side edge, in pixels; 0 without one. */
    public static int getNotchWidth() {
        DisplayCutout cutout = cutout();
        return cutout == null ? 0 : Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
    }
}
