/*
 * Runnable that keeps one GameGiftCardView and calls its slideOutNow when run. When PatchProxy
 * reports a loaded patch as supported for this run, the patch handles it and slideOutNow is not
 * called.
 */
package com.cydezo.biz.giftcard.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameGiftCardUpdateTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final GameGiftCardView gameGiftCardView;

    GameGiftCardUpdateTask(GameGiftCardView gameGiftCardView) {
        this.gameGiftCardView = gameGiftCardView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gameGiftCardView.slideOutNow();
    }
}
