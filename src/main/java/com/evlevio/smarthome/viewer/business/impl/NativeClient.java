/*
 * Exposes the native client through one instance made on first use; apart from getInstance, every
 * method is a JNI call returning an int, and the private constructor stops other instances.
 */
package com.evlevio.smarthome.viewer.business.impl;

/**
 * Process-wide entry point to the native client: its start and stop, and the settings it signs in with.
 */
public final class NativeClient {

    private NativeClient() {
    }

    public static synchronized NativeClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initialises this class, and so builds INSTANCE, only when getInstance first reads
     * it, and does so once.
     */
    private static class InstanceHolder {
        private final static NativeClient INSTANCE = new NativeClient();
    }

    public native int init(String configPath, String cachePath);

    public native int setAuthInfo(String companyId, String appId);

    public native int setOSType(int osType);

    public native int setAppVersion(String version);

    public native int setSignAddress(String address);

    public native int start();

    public native int destroy();

    public native int setDebugMode(boolean debug);

    public native int setNetWorkType(int netWorkType);

    public native int setCachePath(String path);

    public native int setBackgroundToFront(int type);
}
