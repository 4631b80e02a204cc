/*
 * Forwards each key event of a dialog to VerLotteryVerifyDialog.onDialogKey and returns its
 * result. Under DialogInterface.OnKeyListener, true marks the key as consumed, so the dialog's
 * default handling, such as Back cancelling it, is skipped.
 */
package com.cydezo.biz.lottery.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class VerLotteryVerifyKeyListener implements DialogInterface.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerLotteryVerifyDialog dialog;

    VerLotteryVerifyKeyListener(VerLotteryVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 3565, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            // A supported redirect returns its own result, cast to Boolean, so it must be one.
            return ((Boolean) result.result).booleanValue();
        }
        return dialog.onDialogKey(dialogInterface, keyCode, keyEvent);
    }
}
