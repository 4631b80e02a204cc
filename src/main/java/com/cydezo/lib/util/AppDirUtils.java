package com.cydezo.lib.util;

import android.content.Context;

import java.io.File;

/** The older code's names for the app's folders; see {@link PathUtils}. */
public final class AppDirUtils {

    private AppDirUtils() {
    }

    public static File getAppDir(Context context) {
        return PathUtils.getStorageDir(context);
    }

    public static File getTempDir(Context context) {
        return PathUtils.getTempDir(context);
    }

    public static File getImageDir(Context context) {
        return PathUtils.getImageDir(context);
    }
}
