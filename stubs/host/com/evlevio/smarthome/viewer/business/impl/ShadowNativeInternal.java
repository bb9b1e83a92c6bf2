package com.evlevio.smarthome.viewer.business.impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native engine: the internal module's start and stop.
 */
@Implements(NativeInternal.class)
public class ShadowNativeInternal {
    @Implementation
    protected int init() {
        NativeEngine.modules.add("internal");
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.modules.remove("internal");
        return 0;
    }
}
