package com.torrelia.framwork.tools;

import android.app.Activity;
import android.content.Context;

/** Conversions between pixels, dp and sp, and the screen's size. */
public class DensityUtils {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Pixels to dp. */
    public static float toDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Pixels to sp, rounded. */
    public static int toSp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
