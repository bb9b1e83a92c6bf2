package com.torrelia.care.viewer.ad;

import android.content.Context;

/** Stand-in for the Tencent ad network's set-up (ad networks are not rebuilt here): it sets up nothing. */
public class TencentAdInitializer {
    public void initialize(Context context) {
    }
}
