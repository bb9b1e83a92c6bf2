package com.evlevio.smarthome.viewer.api.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that shows a device's video. Only the callback and option types the render controller
 * names are here yet.
 */
public class ZJMediaRenderView extends FrameLayout {
    public ZJMediaRenderView(Context context) {
        super(context);
    }

    public enum VideoRenderType {
        FIT_CENTER,
        CENTER_CROP
    }

    public interface FirstVideoFrameShowCallback {
    }

    public interface PlayCallback {
    }

    public interface TalkVolumeCallback {
    }

    public interface StreamChannelCreatedCallback {
    }

    public interface TimeStampChangedCallback {
    }

    public interface DoubleFlowTimeStampChangedCallback {
    }
}
