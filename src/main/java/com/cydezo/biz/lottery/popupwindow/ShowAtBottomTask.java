/*
 * Runnable that showAtBottomWithCache posts to the popup's parent view. When the queue reaches it,
 * it calls showAtBottom, holding the popup until then.
 */
package com.cydezo.biz.lottery.popupwindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowAtBottomTask implements Runnable{
    public static ChangeQuickRedirect patchRedirect;
    private final LotteryInfoPop owner;

    ShowAtBottomTask(LotteryInfoPop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.showAtBottom();
    }
}
