package com.dalnolia.live.tv.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.dalnolia.live.tv.component.widget.ActionSheetDialog;

/**
 * Sheet that asks where a picture comes from: the album or the camera. A choice whose permission
 * is already held goes straight to the listener with true. Otherwise the permission is asked for
 * with the request codes of {@link PermissionUtils}, so the screen's onRequestPermissionsResult
 * (through PermissionUtils.onRequestPerMissionResult) sends BROAD_ACTION_PICK_IMG /
 * BROAD_ACTION_PHOTO on a grant and BROAD_ACTION_DENAY on a refusal. A context that is no
 * Activity can't ask, and the listener gets false.
 */
public class PhotoSourceDialog {

    /** PermissionUtils' request code for the album (storage) prompt. */
    private static final int REQUEST_ALBUM = 1;
    /** PermissionUtils' request code for the camera prompt. */
    private static final int REQUEST_CAMERA = 2;

    public interface OnSourceSelectedListener {
        void onAlbumSelected(Boolean permitted);

        void onCameraSelected(Boolean permitted);
    }

    private PhotoSourceDialog() {
    }

    public static void show(final Context context, String albumText, String cameraText,
                            final OnSourceSelectedListener listener) {
        new ActionSheetDialog(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(albumText, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (ask(context, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_ALBUM)) {
                                    listener.onAlbumSelected(true);
                                } else if (!(context instanceof Activity)) {
                                    listener.onAlbumSelected(false);
                                }
                            }
                        })
                .addSheetItem(cameraText, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (ask(context, Manifest.permission.CAMERA, REQUEST_CAMERA)) {
                                    listener.onCameraSelected(true);
                                } else if (!(context instanceof Activity)) {
                                    listener.onCameraSelected(false);
                                }
                            }
                        })
                .show();
    }

    /**
     * True when the permission is held. Otherwise asks for it (from an Activity) and returns
     * false; the answer comes back through the screen's onRequestPermissionsResult.
     */
    private static boolean ask(Context context, String permission, int requestCode) {
        if (!PermissionUtils.isPermissionRequired(context, permission)) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }
}
