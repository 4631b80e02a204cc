package com.cydezo.lib.util;

import java.io.File;

/** File deletion and clearing the app's cache; see {@link FileUtils3} and {@link CacheUtils}. */
public final class FileUtils2 {

    private FileUtils2() {
    }

    public static boolean deleteFile(File file) {
        return FileUtils3.deleteFile(file);
    }

    public static void clearCache() {
        CacheUtils.clearCache();
    }
}
