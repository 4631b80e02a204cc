package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.ClipData;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Action that gets a picture, from the gallery (getImage) or the camera (takeImage), copies it
 * into the app's cache and hands the file to onPicked.
 */
public abstract class PickImageAction extends BaseAction {
    private static final int PICK_IMAGE = 1;
    private static final int TAKE_IMAGE = 2;

    private final boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File file);

    protected void getImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (multiSelect) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(intent, PICK_IMAGE);
    }

    protected void takeImage() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_IMAGE);
    }

    private void start(Intent intent, int code) {
        try {
            getActivity().startActivityForResult(intent, makeRequestCode(code));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_IMAGE && multiSelect && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri == null) {
                    continue;
                }
                File item = new File(getActivity().getCacheDir(), "nim_image_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try {
                    copy(uri, item);
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                onPicked(item);
            }
            return;
        }
        File file = new File(getActivity().getCacheDir(), "nim_image_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == PICK_IMAGE && data.getData() != null) {
                copy(data.getData(), file);
            } else if (requestCode == TAKE_IMAGE) {
                Bundle extras = data.getExtras();
                Object bitmap = extras == null ? null : extras.get("data");
                if (!(bitmap instanceof Bitmap)) {
                    return;
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                return;
            }
        } catch (IOException e) {
            Toast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        onPicked(file);
    }

    private void copy(Uri uri, File file) throws IOException {
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
