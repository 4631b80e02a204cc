/*
 * Click listener that calls LotteryCustomTimeDialog.onSureClick with the clicked view; a
 * PatchProxy redirect that reports the call as supported returns first.
 */
package com.cydezo.biz.lottery.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LotteryCustomTimeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the package-private constructor; a null dialog would throw on the first click.
     */
    private final LotteryCustomTimeDialog timeDialog;

    LotteryCustomTimeClickListener(LotteryCustomTimeDialog timeDialog) {
        this.timeDialog = timeDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3478, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        timeDialog.onSureClick(view);
    }
}
