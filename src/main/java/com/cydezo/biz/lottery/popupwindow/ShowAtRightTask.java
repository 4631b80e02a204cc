/*
 * Runnable that the popup's show() posts to the parent view. When the queue reaches it, it calls
 * showAtRight, holding the popup until then.
 */
package com.cydezo.biz.lottery.popupwindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowAtRightTask implements Runnable{
    public static ChangeQuickRedirect patchRedirect;
    private final LotteryInfoPop owner;

    ShowAtRightTask(LotteryInfoPop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.showAtRight();
    }
}
