package com.torrelia.framwork.manager;

import android.app.Activity;
import android.content.Context;

import com.evlevio.smarthome.viewer.api.ZJLog;

import java.util.Arrays;

/**
 * Page and sign-in statistics, written to the log: pages by name as they open and close, screens as
 * they come and go, taps and clicks by name, events with their details, and each sign-in's account
 * type and result.
 */
public class PageStatistics {
    private static final String TAG = "PageStatistics";

    public static void onPageStart(String page) {
        ZJLog.i(TAG, "page start: " + page);
    }

    public static void onPageEnd(String page) {
        ZJLog.i(TAG, "page end: " + page);
    }

    public static void onActivityResume(Activity activity) {
        ZJLog.i(TAG, "screen resume: " + activity.getClass().getSimpleName());
    }

    public static void onActivityPause(Activity activity) {
        ZJLog.i(TAG, "screen pause: " + activity.getClass().getSimpleName());
    }

    public static void recordClick(Context context, String name) {
        ZJLog.i(TAG, "click: " + name);
    }

    public static void onEvent(Context context, String event) {
        ZJLog.i(TAG, "event: " + event);
    }

    /** An event with its details, such as how long the live video took to open and in what quality. */
    public static void recordEvent(Context context, String event, Object... details) {
        ZJLog.i(TAG, "event: " + event + " " + Arrays.toString(details));
    }

    public static void setLoginStatus(Context context, String accountTypeName, boolean success) {
        ZJLog.i(TAG, "login " + accountTypeName + ": " + (success ? "success" : "failed"));
    }
}
