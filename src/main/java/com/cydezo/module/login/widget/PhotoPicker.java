package com.cydezo.module.login.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.PhotoUtils;

import java.io.File;

/**
 * Takes an avatar picture for the registration screen: opens the camera or the gallery, crops the
 * result where a crop screen exists, and hands the file's path to the screen with the local
 * broadcast "BROAD_ACTION_CHANGE_PHOTO" (extra "path").
 */
public class PhotoPicker {
    private static final int REQUEST_CAMERA = 0x7101;
    private static final int REQUEST_GALLERY = 0x7102;
    private static final int REQUEST_CROP = 0x7103;

    private final Activity activity;
    private final File photoFile;
    private final File cropFile;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
        this.photoFile = new File(PathUtils.getTempDir(activity), "register_photo.png");
        this.cropFile = new File(PathUtils.getTempDir(activity), "register_photo_crop.png");
    }

    /**
     * Opens the camera (camera true) or the gallery; the first of requestCode, when given, replaces
     * the default request code of that source. False when no app can take the request.
     */
    public boolean openPicker(boolean camera, int... requestCode) {
        int code = requestCode.length > 0 ? requestCode[0] : camera ? REQUEST_CAMERA : REQUEST_GALLERY;
        return camera ? PhotoUtils.takePhoto(activity, code, photoFile) : PhotoUtils.pickImage(activity, code);
    }

    /**
     * Handles the camera, gallery and crop results; true when the result was one of them.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        File source;
        if (requestCode == REQUEST_CAMERA) {
            source = photoFile;
        } else if (requestCode == REQUEST_GALLERY) {
            String path = PhotoUtils.getImagePath(activity, data);
            if (path == null) {
                return false;
            }
            source = new File(path);
        } else if (requestCode == REQUEST_CROP) {
            publish(cropFile);
            return true;
        } else {
            return false;
        }
        if (!PhotoUtils.cropImage(activity, source, cropFile, REQUEST_CROP)) {
            publish(source);
        }
        return true;
    }

    private void publish(File file) {
        Intent intent = new Intent("BROAD_ACTION_CHANGE_PHOTO");
        intent.putExtra("path", file.getAbsolutePath());
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
    }
}
