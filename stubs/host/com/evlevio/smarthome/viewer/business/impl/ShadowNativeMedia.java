package com.evlevio.smarthome.viewer.business.impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native engine: the media module.
 */
@Implements(NativeMedia.class)
public class ShadowNativeMedia {
    @Implementation
    protected int init() {
        NativeEngine.modules.add("media");
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.modules.remove("media");
        return 0;
    }

    @Implementation
    protected int cancelDownloadCloudImage(int index) {
        return NativeEngine.cancel(index);
    }

    @Implementation
    protected int cancelDownloadLocalImage(int index) {
        return NativeEngine.cancel(index);
    }
}
