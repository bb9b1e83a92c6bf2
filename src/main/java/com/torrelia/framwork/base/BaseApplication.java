package com.torrelia.framwork.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The process context that the code reads through getInstance(); it keeps the open activities in
 * the order they were created, so that the last one is the top one. It gives LitePal its context.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public final List<Activity> activityList = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    /** This build is the domestic one. */
    public static boolean isGooglePlayVersion() {
        return false;
    }

    /** How many of the app's screens are started, that is on view. */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** True when none of the app's screens is on view: the app has gone to the background. */
    public boolean isInBackground() {
        return startedActivities == 0;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** Finishes every open activity. */
    public void removeAllActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
