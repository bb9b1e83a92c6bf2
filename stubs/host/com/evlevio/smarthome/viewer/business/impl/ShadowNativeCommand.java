package com.evlevio.smarthome.viewer.business.impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native engine: the command module.
 */
@Implements(NativeCommand.class)
public class ShadowNativeCommand {
    @Implementation
    protected int init() {
        NativeEngine.modules.add("command");
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.modules.remove("command");
        return 0;
    }
}
