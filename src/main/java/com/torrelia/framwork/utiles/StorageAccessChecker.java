package com.torrelia.framwork.utiles;

import android.os.Environment;

/** Tells whether the shared storage that holds the app's files can be read. */
public class StorageAccessChecker {
    private static final StorageAccessChecker instance = new StorageAccessChecker();

    public static StorageAccessChecker getInstance() {
        return instance;
    }

    public boolean canAccess() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}
