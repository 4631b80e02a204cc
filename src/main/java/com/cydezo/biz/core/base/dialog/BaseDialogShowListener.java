/*
 * Relays a show event to BaseDialog.dispatchShow, so the owning dialog handles its own show
 * callback.
 */
package com.cydezo.biz.core.base.dialog;

import android.content.DialogInterface;

public final class BaseDialogShowListener implements DialogInterface.OnShowListener {

    private final BaseDialog dialog;

    BaseDialogShowListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.dispatchShow(dialogInterface);
    }
}
