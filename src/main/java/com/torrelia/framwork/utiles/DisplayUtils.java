package com.torrelia.framwork.utiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class DisplayUtils {

    /** The system status bar's height in pixels, or 0 when the system gives none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Opens the share sheet for a file of the app's folder (a snapshot or a recording). */
    public static void shareFile(Activity activity, String path) {
        share(activity, path, path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".jpg") ? "image/jpeg" : "*/*");
    }

    /** Opens the share sheet for what live video's share button holds: a recording or a snapshot. */
    public static void shareVideo(Activity activity, String path) {
        shareFile(activity, path);
    }

    private static void share(Activity activity, String path, String type) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
