/*
 * Click listener that hands the clicked view to VerLotteryConditionDialog.onCloseClick, unless the
 * PatchProxy redirect reports the call as supported, which ends the call first.
 */
package com.cydezo.biz.lottery.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerLotteryConditionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the package-private constructor; every click goes to this one dialog.
     */
    private final VerLotteryConditionDialog conditionDialog;

    VerLotteryConditionClickListener(VerLotteryConditionDialog conditionDialog) {
        this.conditionDialog = conditionDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3493, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        conditionDialog.onCloseClick(view);
    }
}
