package com.torrelia.framwork.utiles;

import android.content.Context;

import com.torrelia.framwork.tools.DensityUtils;

public class StorageHelper {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
