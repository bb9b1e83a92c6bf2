package com.torrelia.framwork.manager;

import com.evlevio.smarthome.viewer.callback.IResultCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lens each camera shows by default, by device id. The SDK has no lens command, so the
 * choice is kept here and accepted at once.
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
        callback.onSuccess();
    }
}
