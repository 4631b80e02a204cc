/*
 * Bridges PopupWindow dismissal to the static GiftBagPresenter.resetCombo. The GiftBagListener
 * captured at construction is passed to resetCombo, so the reset always targets that one listener.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftBagDismissListener implements PopupWindow.OnDismissListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftBagPanel.GiftBagListener presenter;

    GiftBagDismissListener(GiftBagPanel.GiftBagListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        // When a patch takes the call, the original body below is skipped and resetCombo does not
        // run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10277, new Class[0],
                void.class).isSupported) {
            return;
        }
        // This is a static call, so the class holds no presenter instance, only the listener it
        // was built with.
        GiftBagPresenter.resetCombo(presenter);
    }
}
