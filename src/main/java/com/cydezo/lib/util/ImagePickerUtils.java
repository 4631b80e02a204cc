package com.cydezo.lib.util;

import android.app.Activity;
import android.content.Intent;

/** Picking one image from the gallery; see {@link PhotoUtils}. */
public final class ImagePickerUtils {

    private ImagePickerUtils() {
    }

    public static boolean pickImage(Activity activity, int requestCode) {
        return PhotoUtils.pickImage(activity, requestCode);
    }

    public static String getPathFromResult(Activity activity, Intent data) {
        return PhotoUtils.getImagePath(activity, data);
    }
}
