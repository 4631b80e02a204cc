/*
 * Forwards a GiftView's gift-over event to the owning GiftView's finishPlay, passing along the
 * view that finished, unless a supported PatchProxy redirect skips the forward.
 */
package com.cydezo.biz.widget.gift;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftViewListener implements GiftView.OnGiftOverListener {
    public static ChangeQuickRedirect patchRedirect;
    private final GiftView owner;

    GiftViewListener(GiftView owner) {
        this.owner = owner;
    }

    @Override
    public void onOver(GiftView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 5488, new Class[]{GiftView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.owner.finishPlay(view);
    }
}
