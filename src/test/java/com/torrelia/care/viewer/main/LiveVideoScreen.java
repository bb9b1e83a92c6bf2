package com.torrelia.care.viewer.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.torrelia.carepro.resourcesmodule.ThreadPoolHolder;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.viewer.TestSdk;

/**
 * Live video as the device list opens it, for the demo account (signed in): on one of its cameras
 * from stubs/host/cameras.json, or on a camera of its own made for one test, so that a test that
 * changes a camera leaves the others as they are.
 */
public final class LiveVideoScreen {
    private static int run;
    ActivityController<LiveVideoActivity> controller;

    LiveVideoScreen() {
        TestSdk.start();
        TestSdk.signIn();
    }

    /** A new camera of the signed-in account, a copy of the data file's camera deviceId. */
    static String copyOf(String deviceId) {
        NativeEngine.Camera given = NativeEngine.cameras.get(deviceId);
        String copy = deviceId.substring(0, 12) + String.format("%04d", 9000 + ++run);
        NativeEngine.Camera camera = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(given), NativeEngine.Camera.class);
        NativeEngine.cameras.put(copy, camera);
        return copy;
    }

    LiveVideoActivity open(String deviceId) {
        controller = Robolectric.buildActivity(LiveVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity.class)
                .putExtra("deviceId", deviceId).putExtra("device_name", NativeEngine.cameras.get(deviceId).name)).setup();
        idle(1500);
        return controller.get();
    }

    /** Lets that much time pass on the main looper. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A finger put down (DOWN) or lifted (UP) on the middle of the view, as its window gets it: it
     * reaches whatever lies on top there.
     */
    static void touch(Activity activity, int id, int action) {
        touch(activity.findViewById(id), action);
    }

    public static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
        idle(200);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Closes the screen and waits for the release work that it hands to the shared pool, so that
     * none of it runs on into the next test (where Glide, first reached there, could not start).
     */
    void close() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolHolder.Companion.getInstance().getExecutor();
        for (int i = 0; i < 500 && pool.getTaskCount() > pool.getCompletedTaskCount(); i++) {
            LockSupport.parkNanos(10_000_000);
        }
    }
}
