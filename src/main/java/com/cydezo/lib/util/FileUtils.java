package com.cydezo.lib.util;

import java.io.File;
import java.util.List;

/** File operations and clearing the app's cache; see {@link FileOperations} and {@link CacheUtils}. */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean deleteFile(File file) {
        return FileOperations.deleteFile(file);
    }

    public static boolean deleteDir(File dir) {
        return FileOperations.deleteFile(dir);
    }

    public static List<File> listFiles(String dirPath) {
        return FileOperations.listFiles(dirPath);
    }

    public static boolean rename(File file, String newName) {
        return FileOperations.rename(file, newName);
    }

    public static void clearCache() {
        CacheUtils.clearCache();
    }
}
