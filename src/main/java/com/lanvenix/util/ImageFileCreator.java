package com.lanvenix.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture to a JPEG file.
 */
public final class ImageFileCreator {
    private ImageFileCreator() {
    }

    /**
     * The written file, or null when the picture is missing or the file could not be written.
     */
    public static File saveToFile(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) {
            return null;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
