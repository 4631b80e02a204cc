/*
 * DialogInterface click listener that carries a Runnable and hands it, with the dialog and button
 * value, to the static VerifyMobileActivity.runOnDialogConfirm. It holds no activity instance.
 */
package com.cydezo.module.login.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyMobileDialogClickListener implements OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The Runnable is only passed along, and whether and when it runs is left to
     * runOnDialogConfirm.
     */
    private final Runnable runnable;

    VerifyMobileDialogClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The primitive button value is boxed into an Integer for the argument array, with
        // Integer.TYPE recording it as int.
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 12666, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VerifyMobileActivity.runOnDialogConfirm(runnable, dialogInterface, i);
    }
}
