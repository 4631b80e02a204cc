package com.cydezo.lib.util;

import java.io.File;
import java.util.List;

/** File operations and clearing the app's cache; see {@link FileUtils3} and {@link CacheUtils}. */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean deleteFile(File file) {
        return FileUtils3.deleteFile(file);
    }

    public static boolean deleteDir(File dir) {
        return FileUtils3.deleteFile(dir);
    }

    public static List<File> listFiles(String dirPath) {
        return FileUtils3.listFiles(dirPath);
    }

    public static boolean rename(File file, String newName) {
        return FileUtils3.rename(file, newName);
    }

    public static void clearCache() {
        CacheUtils.clearCache();
    }
}
