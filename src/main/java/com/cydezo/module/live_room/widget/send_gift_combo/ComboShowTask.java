/*
 * Runnable bound to a single GiftComboView whose run() calls hideBalls() on it; the PatchProxy
 * check comes first, and a supported result ends run() without touching the view.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GiftComboView giftComboView;

    ComboShowTask(GiftComboView giftComboView) {
        this.giftComboView = giftComboView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12480, new Class[0], void.class).isSupported) {
            return;
        }
        giftComboView.hideBalls();
    }
}
