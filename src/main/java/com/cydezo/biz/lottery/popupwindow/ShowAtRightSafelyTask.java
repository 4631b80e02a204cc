/*
 * Runnable that showRightWithModel posts to the popup's parent view. When the queue reaches it, it
 * calls showAtRightSafely, holding the popup until then.
 */
package com.cydezo.biz.lottery.popupwindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowAtRightSafelyTask implements Runnable{
    public static ChangeQuickRedirect patchRedirect;
    private final LotteryInfoPop owner;

    ShowAtRightSafelyTask(LotteryInfoPop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.showAtRightSafely();
    }
}
