/*
 * Show listener for CenterCloseDialog that hands each show event to handleShow, which reattaches
 * the content listener and calls onShown.
 */
package com.cydezo.biz.guide.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect quickRedirect;

    private final CenterCloseDialog dialog;

    DialogShowListener(CenterCloseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, quickRedirect, false, 3295, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs each time the dialog is shown, including reshows after a dismiss.
        dialog.handleShow(dialogInterface);
    }
}
