/*
 * Binds one exchange item to a dialog, so that a button press calls
 * MyCashExchangeActivity.onExchangeConfirmed with that item and the pressed button.
 */
package com.cydezo.module.money.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 弹框按钮点击后携带兑换项回调 MyCashExchangeActivity
 */
public final class CashExchangeDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final MyCashExchangeActivity activity;
    /**
     * Fixed per listener, so confirming a different item needs a new listener.
     */
    private final MyCashExchangeActivity.CashExchangeItem item;

    CashExchangeDialogClickListener(MyCashExchangeActivity activity, MyCashExchangeActivity.CashExchangeItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is boxed for the argument array, and int.class keeps the primitive in
        // the type array.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12916,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // The item comes first, then the dialog and button index unchanged; the activity decides
        // which button counts as a confirmation.
        activity.onExchangeConfirmed(item, dialog, which);
    }
}
