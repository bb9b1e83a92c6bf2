package com.torrelia.framwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The body of the alarm banner: one row holding the alarm's icon, name and text, which takes a tap
 * on the whole alarm.
 */
public class NotificationView extends LinearLayout {
    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
