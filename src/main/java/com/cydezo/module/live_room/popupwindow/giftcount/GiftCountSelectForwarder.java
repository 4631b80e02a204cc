/*
 * Listener that GiftCountPopup installs on its GiftCountAdapter. It hands each selected count
 * string to the popup's notifySelected, which checks whether an outer listener is set.
 */
package com.cydezo.module.live_room.popupwindow.giftcount;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftCountSelectForwarder implements GiftCountAdapter.ItemSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GiftCountPopup popup;

    GiftCountSelectForwarder(GiftCountPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(String val) {
        if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 12028, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        popup.notifySelected(val);
    }
}
