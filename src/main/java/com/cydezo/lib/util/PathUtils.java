package com.cydezo.lib.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folders. Storage is the app's external files folder (internal files folder when
 * there is no external storage); downloads and cached resources live under it. Cache is the
 * external cache folder (else the internal one). Folders are created when asked for.
 */
public final class PathUtils {

    private PathUtils() {
    }

    private static File ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return ensure(dir != null ? dir : context.getFilesDir());
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return ensure(dir != null ? dir : context.getCacheDir());
    }

    public static String getCachePath(Context context) {
        return getCacheDir(context).getAbsolutePath();
    }

    public static File getTempDir(Context context) {
        return ensure(new File(getCacheDir(context), "temp"));
    }

    public static File getImageCacheDir(Context context) {
        return ensure(new File(getCacheDir(context), "images"));
    }

    public static File getImageDir(Context context) {
        return ensure(new File(getStorageDir(context), "images"));
    }

    public static File getSaveDir(Context context) {
        return getImageDir(context);
    }

    // downloads and resources: both under the storage folder

    public static File getDownloadDir(Context context) {
        return getStorageDir(context);
    }

    public static File getDownloadRoot(Context context) {
        return getStorageDir(context);
    }

    public static File getDownloadRootDir(Context context) {
        return getStorageDir(context);
    }

    public static String getDownloadRootPath(Context context) {
        return getStorageDir(context).getAbsolutePath();
    }

    public static File getResourceDir(Context context) {
        return getStorageDir(context);
    }

    public static File getResourceRoot(Context context) {
        return getStorageDir(context);
    }

    public static File getResourceRootDir(Context context) {
        return getStorageDir(context);
    }

    public static String getResourceRootPath(Context context) {
        return getStorageDir(context).getAbsolutePath();
    }
}
