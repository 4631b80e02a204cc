package com.dalnolia.live.tv.utils;

import android.content.Context;

import com.dalnolia.live.tv.component.widget.ActionSheetDialog;

public class DialaogUtils {

    public static void createAlertDialog(final Context context, String text_font, String text_pre) {
        new ActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(text_font, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PermissionUtils.chooseReadExternalPerimission(context, true);
                            }
                        })
                .addSheetItem(text_pre, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PermissionUtils.chooseReadExternalPerimission(context, false);
                            }
                        })
                .show();
    }

}
