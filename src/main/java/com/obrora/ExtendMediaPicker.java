package com.obrora;

import android.app.Activity;
import android.content.Intent;

import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.PhotoPicker;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;

import java.io.File;

/**
 * Takes a picture with the camera or picks one from the gallery for the profile screens. The
 * screen passes its onActivityResult here; the chosen file's path goes out as the
 * BROAD_ACTION_CHANGE_PHOTO broadcast (extra "path").
 */
public class ExtendMediaPicker {

    private static final int REQUEST_GALLERY = 4101;
    private static final int REQUEST_CAMERA = 4102;

    private final Activity activity;
    private final File cameraFile;

    public ExtendMediaPicker(Activity activity) {
        this.activity = activity;
        this.cameraFile = new File(PathUtils.getImageCacheDir(activity), "media_picker_camera.jpg");
    }

    public void showPickerView(boolean isCamera) {
        if (isCamera) {
            PhotoPicker.openCamera(activity, REQUEST_CAMERA, cameraFile);
        } else {
            PhotoPicker.openGallery(activity, REQUEST_GALLERY);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_GALLERY) {
            path = PhotoPicker.getImagePath(activity, data);
        } else if (requestCode == REQUEST_CAMERA && cameraFile.exists()) {
            path = cameraFile.getAbsolutePath();
        }
        if (path != null) {
            Intent intent = new Intent("BROAD_ACTION_CHANGE_PHOTO");
            intent.putExtra("path", path);
            BroadcastHelper.sendIntent(intent);
        }
    }
}
