/*
 * Forwards each show event of the dialog to the bottom-sheet builder's applyBehavior, which
 * receives the shown dialog once its window exists.
 */
package com.cydezo.biz.core.base.dialog;

import android.content.DialogInterface;

public final class AwesomeDialogShowListener implements DialogInterface.OnShowListener {

    private final AwesomeDialog.BottomSheetBuilder callback;

    AwesomeDialogShowListener(AwesomeDialog.BottomSheetBuilder dialogCallback) {
        callback = dialogCallback;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        callback.applyBehavior(dialogInterface);
    }
}
