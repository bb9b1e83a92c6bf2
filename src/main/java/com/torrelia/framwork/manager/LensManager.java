package com.torrelia.framwork.manager;

import android.os.Handler;
import android.os.Looper;

import com.evlevio.smarthome.viewer.callback.IResultCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lens each camera shows by default, by device id. The SDK has no lens command, so the
 * choice is kept here and accepted at once, the answer coming on the main thread as the SDK's do.
 */
public class LensManager {
    private static final LensManager INSTANCE = new LensManager();
    private final Map<String, Integer> defaultLensIds = new ConcurrentHashMap<>();

    public static LensManager getInstance() {
        return INSTANCE;
    }

    /** Makes lensId the device's default lens. */
    public void setDefaultLensId(String deviceId, int lensId, boolean save, IResultCallback callback) {
        defaultLensIds.put(deviceId, lensId);
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
