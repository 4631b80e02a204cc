/*
 * Click listener that forwards the clicked view to VerLotteryVerifyDialog.onCloseClick, unless the
 * PatchProxy redirect reports the call as supported.
 */
package com.cydezo.biz.lottery.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerLotteryVerifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set by the package-private constructor; a null dialog would throw on the first
     * click.
     */
    private final VerLotteryVerifyDialog dialog;

    VerLotteryVerifyClickListener(VerLotteryVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3564, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.onCloseClick(view);
    }
}
