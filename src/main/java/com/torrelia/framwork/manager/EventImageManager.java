/*
 * Two ways to get a device's event images, through one shared instance. loadImageList passes the
 * cloud query for a day's image list to a BaseTask along with the caller's callback. loadImage
 * asks the SDK to download one picture by its file id, decodes the saved file into the view, and
 * reports the result to the callback.
 */
package com.torrelia.framwork.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.business.impl.NativeMedia;
import com.evlevio.smarthome.viewer.callback.IImageListCallback;
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback;
import com.evlevio.smarthome.viewer.glide.IGlideImageLoadCallback;

import app.viewer.BaseTask;

/**
 * A device's event images: the list of a day from the cloud, and an event's picture in a view.
 */
public class EventImageManager {
    private static final EventImageManager INSTANCE = new EventImageManager();

    public static EventImageManager getInstant() {
        return INSTANCE;
    }

    public void loadImageList(String deviceId, String day, IImageListCallback callback) {
        new BaseTask().submit(() -> NativeMedia.getInstance().getCloudImageList(deviceId, day), callback);
    }

    /** Fetches the event's picture from the cloud and shows it in imageView. */
    public void loadImage(Context context, String deviceId, String picFileID, String createTime, ImageView imageView,
                          int count, IGlideImageLoadCallback callback) {
        ZJViewerSdk.getInstance().newImageInstance(deviceId).downloadImageByFileId(picFileID, new IImageLocalCallback() {
            @Override
            public void onSuccess(String path) {
                // If the file cannot be decoded, createFromPath gives null, which clears the view
                // and is still passed to onSuccess.
                Drawable image = Drawable.createFromPath(path);
                imageView.setImageDrawable(image);
                callback.onSuccess(image);
            }

            @Override
            public void onError(int errorCode) {
                // The error code is dropped, so the callback learns only that the load failed.
                callback.onFailed();
            }
        });
    }
}
