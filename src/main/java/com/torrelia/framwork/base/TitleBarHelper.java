package com.torrelia.framwork.base;

import android.view.View;

/** A screen's title bar: who hears its right-hand button. */
public class TitleBarHelper {
    private TitleRightClickListener rightClickListener;

    public void setTitleRightClickListener(TitleRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /** The button's clicks go to the listener. */
    public void bindRightButton(View rightButton) {
        rightButton.setOnClickListener(view -> {
            if (rightClickListener != null) {
                rightClickListener.rightClick(view);
            }
        });
    }

    public interface TitleRightClickListener {
        void rightClick(View view);
    }
}
