package com.evlevio.smarthome.viewer.business.impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native engine: the older-protocol module.
 */
@Implements(NativeOld.class)
public class ShadowNativeOld {
    @Implementation
    protected int init() {
        NativeEngine.modules.add("old");
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.modules.remove("old");
        return 0;
    }

    /** Firmware before SDK version 3.6 (0x03060000) speaks the older protocol. */
    @Implementation
    protected boolean isOldDevice(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        return camera != null && camera.sdkVersion < 0x03060000;
    }
}
