/*
 * Runnable that LotteryResultPopup.show posts onto the parent view; when the queue runs it, it
 * calls showPopup, which shows the popup at the stored gravity unless its Activity is finishing.
 */
package com.cydezo.biz.lottery.popupwindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowPopupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LotteryResultPopup owner;

    ShowPopupTask(LotteryResultPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.showPopup();
    }

}
