/*
 * Runnable that showBottomWithModel posts to the popup's parent view. When the queue reaches it,
 * it calls showAtBottomSafely, holding the popup until then.
 */
package com.cydezo.biz.lottery.popupwindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowAtBottomSafelyTask implements Runnable{
    public static ChangeQuickRedirect patchRedirect;
    private final LotteryInfoPop owner;

    ShowAtBottomSafelyTask(LotteryInfoPop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.showAtBottomSafely();
    }
}
