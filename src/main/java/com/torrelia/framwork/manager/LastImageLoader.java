package com.torrelia.framwork.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.torrelia.framwork.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The last picture of each camera, kept as a JPEG in the app's files ("last_image/<deviceId>.jpg")
 * when its live video closes and shown while the camera cannot be watched.
 */
public class LastImageLoader {
    private static final LastImageLoader INSTANCE = new LastImageLoader();

    public static LastImageLoader getInstance() {
        return INSTANCE;
    }

    private static File imageFile(String deviceId) {
        return new File(new File(BaseApplication.getInstance().getFilesDir(), "last_image"), deviceId + ".jpg");
    }

    public void saveImage(String deviceId, Bitmap bitmap) {
        File file = imageFile(deviceId);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ZJLog.e("LastImageLoader", "saveImage " + deviceId + " failed: " + e);
        }
    }

    /** Shows the camera's last picture, decoded no larger than about width x height; nothing without one. */
    public void loadLastImage(String deviceId, ImageView imageView, int width, int height) {
        File file = imageFile(deviceId);
        if (!file.exists()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
    }
}
