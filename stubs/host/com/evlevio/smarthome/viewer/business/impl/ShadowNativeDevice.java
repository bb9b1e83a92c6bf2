package com.evlevio.smarthome.viewer.business.impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native engine: the device module.
 */
@Implements(NativeDevice.class)
public class ShadowNativeDevice {
    @Implementation
    protected int init() {
        NativeEngine.modules.add("device");
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.modules.remove("device");
        return 0;
    }
}
