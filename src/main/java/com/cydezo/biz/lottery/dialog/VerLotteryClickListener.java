/*
 * Click listener that passes the clicked view to VerLotteryDialog.onCloseClick; when the
 * PatchProxy redirect reports the call as supported, it returns without calling the dialog.
 */
package com.cydezo.biz.lottery.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerLotteryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final reference given by the package-private constructor.
     */
    private final VerLotteryDialog dialog;

    VerLotteryClickListener(VerLotteryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3507, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.onCloseClick(view);
    }
}
