/*
 * Dismiss listener for CenterCloseDialog that hands each dismissal to the dialog's package-private
 * handleDismiss, which empties the content container.
 */
package com.cydezo.biz.guide.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect quickRedirect;

    private final CenterCloseDialog dialog;

    DialogDismissListener(CenterCloseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // When an installed Robust patch handles this call, the forward below is skipped.
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, quickRedirect, false, 3296, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.handleDismiss(dialogInterface);
    }
}
