/*
 * Relays the dialog's dismiss event to GuideNoticeDialog.onDialogDismiss, which then notifies the
 * caller's DismissCallback after any dismissal.
 */
package com.cydezo.module.homepage.dialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    private final GuideNoticeDialog guideDialog;

    DismissListener(GuideNoticeDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        guideDialog.onDialogDismiss(dialog);
    }
}
