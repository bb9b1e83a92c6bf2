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
}
