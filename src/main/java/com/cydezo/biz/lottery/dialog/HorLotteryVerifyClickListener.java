/*
 * Routes a click to HorLotteryVerifyDialog.onDismissClick and passes the clicked view through
 * unchanged; the dialog is fixed at construction, and the package-private constructor limits
 * creation to this package.
 */
package com.cydezo.biz.lottery.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that closes HorLotteryVerifyDialog through onDismissClick, unless a supported patch
 * redirect handles the click first.
 */
public final class HorLotteryVerifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and never reassigned, so every click on the view goes to this same dialog.
     */
    private final HorLotteryVerifyDialog verifyDialog;

    HorLotteryVerifyClickListener(HorLotteryVerifyDialog verifyDialog) {
        this.verifyDialog = verifyDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3414, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        verifyDialog.onDismissClick(view);
    }
}
