package cn.com.norvarex.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the mall keeps its files: its folder in the app's cache (the external cache when there is
 * one and it is preferred).
 */
public final class NorvarexFileUtil {
    private NorvarexFileUtil() {
    }

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = preferExternal ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File norvarex = new File(dir, "norvarex");
        if (!norvarex.exists()) {
            norvarex.mkdirs();
        }
        return norvarex;
    }

    public static String getCachePath(Context context) {
        return getCacheDirectory(context, false).getAbsolutePath();
    }

    /**
     * The file name of a path (what follows its last separator).
     */
    public static String getName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }
}
