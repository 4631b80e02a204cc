/*
 * Sends a dialog button press to ExchangeActivity.ExchangeDialogHandler.onExchangeConfirmed, and
 * holds the handler rather than the activity.
 */
package com.cydezo.module.money.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 弹框按钮点击转交给 ExchangeDialogHandler
 */
public final class ExchangeDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Whatever state the confirmation needs lives in the handler; this listener keeps nothing
     * else.
     */
    private final ExchangeActivity.ExchangeDialogHandler handler;

    ExchangeDialogClickListener(ExchangeActivity.ExchangeDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int index is boxed into the argument array, and int.class keeps the primitive type
        // in the matched signature.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12895,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // The dialog and button index are passed unchanged; the handler decides which button
        // confirms.
        handler.onExchangeConfirmed(dialog, which);
    }
}
