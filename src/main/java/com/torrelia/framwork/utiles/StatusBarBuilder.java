/*
 * Sets the status bar through an activity's window, in one of two ways. A builder's apply() makes
 * the bar transparent and lays content beneath it. Static calls set a colour resource or the
 * light-icon flag directly. The flag calls read the decor view's current system UI flags and
 * change only their own bits, so they can be called in any order.
 */
package com.torrelia.framwork.utiles;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/** The status bar's colour and whether its icons are dark (for light backgrounds). */
public class StatusBarBuilder {
    private final Activity activity;
    /**
     * Stays null until light() is called, and then apply() leaves the icon colour as it was.
     */
    private Boolean light;

    private StatusBarBuilder(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarBuilder with(Activity activity) {
        return new StatusBarBuilder(activity);
    }

    public StatusBarBuilder light(boolean light) {
        this.light = light;
        return this;
    }

    /** Makes the bar transparent over the content, with dark icons if asked for. */
    public void apply() {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (light != null) {
            setLightStatusBar(activity, light);
        }
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // For example, true ORs in SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false masks it out, while
        // the layout flags set by apply() stay untouched.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setStatusBarStyle(Activity activity, boolean light, int colorRes) {
        setStatusBarColor(activity, colorRes);
        setLightStatusBar(activity, light);
    }
}
