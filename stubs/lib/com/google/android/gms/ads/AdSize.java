package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob library's banner size (ad networks are not rebuilt here): it holds no
 * size, as no AdMob banner is loaded.
 */
public final class AdSize {
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
