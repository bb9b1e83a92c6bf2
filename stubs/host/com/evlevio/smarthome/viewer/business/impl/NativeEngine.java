package com.evlevio.smarthome.viewer.business.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the camera SDK's native engine, which talks to the cloud platform and the cameras
 * and can't be had here. It keeps its state in memory; the Shadow* classes beside it are the
 * native methods' stand-ins. Requests are answered later on the main looper, through
 * NativeInternal, by request id, the way the engine calls back.
 */
public final class NativeEngine {
    /** The modules whose init has run and whose destroy has not. */
    public static final Set<String> modules = new LinkedHashSet<>();
    public static boolean started;
    public static String signAddress, companyId, appId, appVersion, cachePath;
    public static int osType, netWorkType = -1, backgroundToFront;
    public static boolean debug;
    /** The signed-in account; null until one signs in. */
    public static String userId, userToken;
    /** Files on the cloud by file id: the bytes uploaded. */
    public static final Map<String, byte[]> cloudFiles = new HashMap<>();
    private static int lastRequestId;

    private static final Map<Integer, Runnable> pending = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void reset() {
        modules.clear();
        started = debug = false;
        signAddress = companyId = appId = appVersion = cachePath = null;
        osType = backgroundToFront = 0;
        netWorkType = -1;
        userId = userToken = null;
        cloudFiles.clear();
        handler.removeCallbacksAndMessages(null);
        pending.clear();
    }

    /** Takes a request and answers it on the main looper: errCode 0 with the result, else the error. */
    static int answer(int errCode, Object result) {
        if (!started) {
            return -1;
        }
        int requestId = ++lastRequestId;
        Runnable reply = () -> {
            pending.remove(requestId);
            NativeInternal.getInstance().onRequestResult(requestId, errCode, result);
        };
        pending.put(requestId, reply);
        handler.post(reply);
        return requestId;
    }

    /** Drops the answer of a request not answered yet; 0 if there was one. */
    static int cancel(int requestId) {
        Runnable reply = pending.remove(requestId);
        if (reply == null) {
            return -1;
        }
        handler.removeCallbacks(reply);
        return 0;
    }

    /** The engine reports a device's new status to the listeners. */
    public static void reportDeviceStatus(String deviceId, int status) {
        NativeInternal.getInstance().onDeviceStatusChange("p2p", deviceId, status);
    }

    /** The engine reports a new event of a device to the event and alarm listeners. */
    public static void reportEvent(String deviceId, String event) {
        NativeInternal.getInstance().onEventNotice(deviceId, event);
        NativeInternal.getInstance().onEventAlarm(deviceId, event);
    }
}
