/*
 * Click listener that calls HorlotteryGiftDialog.onCloseClick with the clicked view, unless the
 * PatchProxy redirect reports the call as supported, in which case nothing else runs.
 */
package com.cydezo.biz.lottery.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HorlotteryGiftClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final; one listener serves one dialog.
     */
    private final HorlotteryGiftDialog giftDialog;

    HorlotteryGiftClickListener(HorlotteryGiftDialog giftDialog) {
        this.giftDialog = giftDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3470, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        giftDialog.onCloseClick(view);
    }
}
