/*
 * Saves remote images into the device's shared Pictures directory and registers local image files
 * with the gallery. saveImage passes the URI to the image loader's download and does all its work
 * in the callback. On success it copies the file, sends a media-scan broadcast and shows a success
 * toast; on failure it shows only a failure toast. insertImageToGallery works on a file already on
 * disk. Each method first offers the call to PatchProxy and returns early when the proxy reports
 * the call as supported.
 */
package com.cydezo.biz.strategy.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.R;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.FileOperations;
import com.cydezo.lib.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageSaver {

    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "ImageSaveUtil";

    private ImageSaver() {

    }

    public static void saveImage(final Context context, final Uri uri) {
        if (PatchProxy.proxy(new Object[]{context, uri}, null, patchRedirect, true, 4835, new Class[]{Context.class
                , Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoaders.downloadFileWithContext(context, uri.toString(), new ImageCallback<File>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, patchRedirect, false, 4837, new Class[]{File.class}
                        , Void.TYPE).isSupported) {
                    return;
                }
                // The name is the URI's last path segment plus ".jpg", so a segment img42 gives
                // Pictures/img42.jpg. A URI with no path segment yields null, and the name becomes
                // null.jpg.
                File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_PICTURES), uri.getLastPathSegment() + ".jpg");

                // isCancelled always returns false, so this callback never asks the copy to stop.
                FileOperations.copyFile(file, pictures, new FileOperations.CopyCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // From API 24 on, the scan intent carries a FileProvider content URI whose
                // authority is the package name plus ".fileprovider". getUriForFile throws if no
                // provider with that authority and a matching path is declared. Older versions use
                // a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName
                            + ".fileprovider", pictures);
                    scanIntent.setData(contentUri);
                } else {
                    scanIntent.setData(Uri.fromFile(pictures));
                }
                context.sendBroadcast(scanIntent);
                ToastUtils.show(context, R.string.save_succeeded);
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4838, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.show(context, R.string.save_failed);
            }
        });
    }

    public static void insertImageToGallery(Context context, File file) {
        if (PatchProxy.proxy(new Object[]{context, file}, null, patchRedirect, true, 4836, new Class[]{Context.class
                , File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null file ends the call with no toast or log.
        if (file == null) {
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), "");
            final Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            final Uri uri = Uri.fromFile(new File(file.getPath()));
            scanIntent.setData(uri);
            context.sendBroadcast(scanIntent);
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
