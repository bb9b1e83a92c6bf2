package com.evlevio.smarthome.viewer.glide;

import android.graphics.drawable.Drawable;

/**
 * An image loaded into a view, or not.
 */
public interface IGlideImageLoadCallback {
    void onFailed();

    void onSuccess(Drawable resource);
}
