/*
 * Turns a dialog button press into a call to BrowserActivity.runIfPositive, handing over the
 * stored Runnable along with the dialog and the id of the pressed button.
 */
package com.cydezo.module.h5;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BrowserDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stored once and passed unchanged to runIfPositive on every click, for every button.
     */
    private final Runnable action;

    BrowserDialogClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7014, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        BrowserActivity.runIfPositive(action, dialog, which);
    }
}
