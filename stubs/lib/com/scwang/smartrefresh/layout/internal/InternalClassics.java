package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Replacement for SmartRefreshLayout 1.x's classic header and footer base: a line of text that
 * tells the state of the pull; hidden until a pull starts.
 */
public class InternalClassics extends TextView {
    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setVisibility(GONE);
    }

    /** Shows the text of the state the pull is in. */
    public void show(String state) {
        setText(state);
        setVisibility(VISIBLE);
    }
}
