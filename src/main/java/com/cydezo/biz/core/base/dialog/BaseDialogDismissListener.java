/*
 * Relays a dismiss event to BaseDialog.dispatchDismiss, so the owning dialog handles its own
 * dismissal through this one listener object.
 */
package com.cydezo.biz.core.base.dialog;

import android.content.DialogInterface;

public final class BaseDialogDismissListener implements DialogInterface.OnDismissListener {

    private final BaseDialog dialog;

    BaseDialogDismissListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.dispatchDismiss(dialogInterface);
    }
}
