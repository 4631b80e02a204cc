package com.cydezo.lib.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the app's cache folders (internal and external). */
public final class CacheUtils {

    private CacheUtils() {
    }

    private static File[] dirs() {
        Context context = AppUtils.getContext();
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    /** The size of both cache folders, e.g. "0B", "512.0KB", "12.3MB". */
    public static String getCacheSize() {
        long size = 0;
        for (File dir : dirs()) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    public static void clearCache() {
        for (File dir : dirs()) {
            FileOperations.deleteFilesInDir(dir);
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024d;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024d);
    }
}
