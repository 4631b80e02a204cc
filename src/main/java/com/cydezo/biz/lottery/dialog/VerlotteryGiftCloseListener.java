/*
 * Click listener that VerlotteryGiftDialog.initViews sets on the top bar's left button; it calls
 * the dialog's onCloseClick, which dismisses the dialog, unless a PatchProxy redirect reports the
 * call as supported.
 */
package com.cydezo.biz.lottery.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerlotteryGiftCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerlotteryGiftDialog dialog;

    VerlotteryGiftCloseListener(VerlotteryGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3621, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.onCloseClick(view);
    }
}
