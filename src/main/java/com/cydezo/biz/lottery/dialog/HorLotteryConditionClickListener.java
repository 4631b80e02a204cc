/*
 * Click listener that dismisses the HorLotteryConditionDialog it was built with; the PatchProxy
 * check runs first, and when its redirect reports the call as supported, the dismiss is skipped.
 */
package com.cydezo.biz.lottery.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HorLotteryConditionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the package-private constructor and never null-checked, so a null dialog would
     * throw on the first click.
     */
    private final HorLotteryConditionDialog conditionDialog;

    HorLotteryConditionClickListener(HorLotteryConditionDialog conditionDialog) {
        this.conditionDialog = conditionDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3350, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        conditionDialog.dismiss();
    }
}
