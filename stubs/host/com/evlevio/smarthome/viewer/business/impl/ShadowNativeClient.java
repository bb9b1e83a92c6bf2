/*
 * Records the native client's settings in NativeEngine's static fields and marks it started or
 * stopped. start also launches WebApiServer, and until start runs, NativeEngine.answer and
 * openStream return -1.
 */
package com.evlevio.smarthome.viewer.business.impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import webapi.WebApiServer;

/**
 * Stand-in for the SDK's native engine: the native client's start, stop and settings, kept in NativeEngine.
 * The engine's start also starts the web API stand-in (webapi.WebApiServer).
 */
@Implements(NativeClient.class)
public class ShadowNativeClient {
    /** Starts nothing without a configuration path. */
    @Implementation
    protected int init(String configPath, String cachePath) {
        if (configPath == null || configPath.isEmpty()) {
            return -1;
        }
        NativeEngine.modules.add("client");
        NativeEngine.cachePath = cachePath;
        return 0;
    }

    @Implementation
    protected int setAuthInfo(String companyId, String appId) {
        NativeEngine.companyId = companyId;
        NativeEngine.appId = appId;
        return 0;
    }

    @Implementation
    protected int setOSType(int osType) {
        NativeEngine.osType = osType;
        return 0;
    }

    @Implementation
    protected int setAppVersion(String version) {
        NativeEngine.appVersion = version;
        return 0;
    }

    @Implementation
    protected int setSignAddress(String address) {
        NativeEngine.signAddress = address;
        return 0;
    }

    @Implementation
    protected int start() {
        NativeEngine.started = true;
        WebApiServer.start();
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.started = false;
        NativeEngine.modules.remove("client");
        return 0;
    }

    @Implementation
    protected int setDebugMode(boolean debug) {
        NativeEngine.debug = debug;
        return 0;
    }

    @Implementation
    protected int setNetWorkType(int netWorkType) {
        NativeEngine.netWorkType = netWorkType;
        return 0;
    }

    @Implementation
    protected int setCachePath(String path) {
        NativeEngine.cachePath = path;
        return 0;
    }

    @Implementation
    protected int setBackgroundToFront(int type) {
        NativeEngine.backgroundToFront = type;
        return 0;
    }
}
