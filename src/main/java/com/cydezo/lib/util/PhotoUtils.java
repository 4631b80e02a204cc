package com.cydezo.lib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Taking, picking and cropping photos through the system apps. Files are handed to other apps
 * through the FileProvider "<package>.fileprovider". The result of a pick is turned into a file
 * path (copying the picked content into the cache folder when it has no path of its own).
 */
public final class PhotoUtils {

    private PhotoUtils() {
    }

    static Uri shareUri(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    private static boolean start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the camera to write a photo into the file. */
    public static boolean takePhoto(Activity activity, int requestCode, File output) {
        File parent = output.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(activity, output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(activity, intent, requestCode);
    }

    /** Opens the gallery to pick one image. */
    public static boolean pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return start(activity, intent, requestCode);
    }

    public static boolean pickPhoto(Activity activity, int requestCode) {
        return pickImage(activity, requestCode);
    }

    /** Opens the system cropper on input, square, writing a 480 x 480 JPEG into output. */
    public static boolean cropImage(Activity activity, File input, File output, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(shareUri(activity, input), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        Uri outputUri = shareUri(activity, output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.putExtra("outputFormat", "JPEG");
        return start(activity, intent, requestCode);
    }

    public static boolean crop(Activity activity, File input, File output, int requestCode) {
        return cropImage(activity, input, output, requestCode);
    }

    public static boolean startCrop(Activity activity, File input, File output, int requestCode) {
        return cropImage(activity, input, output, requestCode);
    }

    /** The file path of a picked image, or null when the result holds none. */
    public static String getImagePath(Activity activity, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // no path column: copy the content below
        }
        File copy = new File(PathUtils.getTempDir(activity), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static String getPickedPath(Activity activity, Intent data) {
        return getImagePath(activity, data);
    }

    public static String getPath(Activity activity, Intent data) {
        return getImagePath(activity, data);
    }
}
