package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.DateFormat;
import java.util.Date;

/**
 * Replacement for SmartRefreshLayout 1.x's ClassicsHeader: the pull-down state as text, with the
 * time of the last finished refresh under it unless that is switched off. The texts are static,
 * shared by every header, as in the library.
 */
public class ClassicsHeader extends InternalClassics {
    public static String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";

    private boolean enableLastTime = true;
    private String lastTime;

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableLastTime(boolean enable) {
        enableLastTime = enable;
    }

    @Override
    public void show(String state) {
        super.show(enableLastTime && lastTime != null ? state + "\n" + lastTime : state);
    }

    /** Notes the time of a finished refresh. */
    public void finished() {
        lastTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
    }
}
