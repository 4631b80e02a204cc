/*
 * Routes a click on the dialog's close icon to ShootScreenDialog.onCloseClicked, which dismisses
 * the dialog.
 */
package com.cydezo.biz.shootscreen.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogCloseListener implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final ShootScreenDialog dialog;

    /**
     * initViews creates one of these for the close icon view.
     */
    DialogCloseListener(ShootScreenDialog shootscreendialog) {
        dialog = shootscreendialog;
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4256, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        } else {
            dialog.onCloseClicked(view);
            return;
        }
    }
}
