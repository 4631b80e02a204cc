/*
 * Runnable that keeps one RecreationGiftCardView and calls its onHideTimeout when run. When
 * PatchProxy reports a loaded patch as supported for this run, the patch takes over and
 * onHideTimeout is not called.
 */
package com.cydezo.biz.giftcard.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecreationGiftCardRefreshTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final RecreationGiftCardView recreationGiftCardView;

    RecreationGiftCardRefreshTask(RecreationGiftCardView recreationGiftCardView) {
        this.recreationGiftCardView = recreationGiftCardView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recreationGiftCardView.onHideTimeout();
    }
}
