package com.evlevio.smarthome.viewer.business.impl;

/**
 * The native module for devices of the older protocol.
 */
public final class NativeOld {

    private NativeOld() {
    }

    public static synchronized NativeOld getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static NativeOld INSTANCE = new NativeOld();
    }

    public native int init();

    public native int destroy();

    /** True for a device whose firmware speaks the older protocol. */
    public native boolean isOldDevice(String deviceId);
}
