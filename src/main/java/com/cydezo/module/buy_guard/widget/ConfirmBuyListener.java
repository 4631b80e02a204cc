/*
 * Positive-button handler for the purchase confirmation dialog. It keeps the GuardView and
 * activity captured when the dialog was built and hands the click to GuardView.onBuyConfirmed,
 * which starts the purchase through the activity's presenter.
 */
package com.cydezo.module.buy_guard.widget;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.buy_guard.activity.BuyGuardActivity;

public final class ConfirmBuyListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final GuardView guardView;
    private final BuyGuardActivity activity;

    ConfirmBuyListener(GuardView guardView, BuyGuardActivity buyGuardActivity) {
        this.guardView = guardView;
        this.activity = buyGuardActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When an installed Robust patch claims this method, the patch runs instead and the
        // forwarding below is skipped.
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 6604, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.guardView.onBuyConfirmed(this.activity, dialogInterface, i);
    }
}
