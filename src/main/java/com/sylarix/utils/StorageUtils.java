package com.sylarix.utils;

import android.content.Context;

import java.io.File;

/** The app's file directory: on external storage when it is there, otherwise internal. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static File getFilesDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
