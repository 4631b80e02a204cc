/*
 * Key listener that forwards every key event to HorLotteryVerifyDialog.onKeyBack and returns its
 * answer. Under DialogInterface.OnKeyListener, true consumes the key, and false lets default
 * dialog handling, such as Back cancelling it, go ahead.
 */
package com.cydezo.biz.lottery.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HorLotteryVerifyKeyListener implements DialogInterface.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorLotteryVerifyDialog verifyDialog;

    HorLotteryVerifyKeyListener(HorLotteryVerifyDialog verifyDialog) {
        this.verifyDialog = verifyDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 3415, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            // A supported redirect supplies the boolean itself; its result is cast to Boolean, so
            // it must be one.
            return ((Boolean) result.result).booleanValue();
        }
        return verifyDialog.onKeyBack(dialogInterface, keyCode, keyEvent);
    }
}
