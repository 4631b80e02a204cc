/*
 * Receives the text confirmed in VerLotteryConditionDialog through its ResultListener and writes
 * it, unchanged, into VerLotteryLightFragment with setConditionText.
 */
package com.cydezo.biz.lottery.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerLotteryConditionDialogListener implements VerLotteryConditionDialog.ResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerLotteryLightFragment fragment;

    VerLotteryConditionDialogListener(VerLotteryLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConditionConfirmed(String content) {
        // A supported redirect result returns before the fragment's text is set.
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 3538, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.setConditionText(content);
    }
}
