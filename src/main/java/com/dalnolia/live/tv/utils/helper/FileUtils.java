package com.dalnolia.live.tv.utils.helper;

import android.graphics.Bitmap;

import com.sylarix.FrameApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves picked photos as JPEG files named after the caller's name, in the app's picture folder.
 */
public class FileUtils {

    private static File dir() {
        File base = FrameApplication.getApp().getExternalFilesDir("photo");
        if (base == null) {
            base = new File(FrameApplication.getApp().getFilesDir(), "photo");
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        return base;
    }

    /** The file a photo saved under name is kept in. */
    public static String getImagePath(String name) {
        return new File(dir(), name + ".jpg").getAbsolutePath();
    }

    /** Saves bitmap as name.jpg; a failed save leaves no file behind. */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File file = new File(getImagePath(name));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            file.delete();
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
