/*
 * Passes MultiStateView's reload tap to LotteryResultPopup.reload, which resends the detail
 * request with the popup's current page; initView creates it holding that popup.
 */
package com.cydezo.biz.lottery.popupwindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class ReloadListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LotteryResultPopup owner;

    ReloadListener(LotteryResultPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.reload();
    }

}
