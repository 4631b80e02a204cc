package com.cydezo.lib.util;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/** Gallery and camera for one photo; see {@link PhotoUtils}. */
public final class PhotoPicker {

    private PhotoPicker() {
    }

    public static boolean openGallery(Activity activity, int requestCode) {
        return PhotoUtils.pickImage(activity, requestCode);
    }

    public static boolean openCamera(Activity activity, int requestCode, File output) {
        return PhotoUtils.takePhoto(activity, requestCode, output);
    }

    public static String getImagePath(Activity activity, Intent data) {
        return PhotoUtils.getImagePath(activity, data);
    }
}
