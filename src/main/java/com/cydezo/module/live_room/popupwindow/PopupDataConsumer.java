/*
 * RxJava Consumer that hands each emitted value, untyped, to handleResponse on the owning
 * LottoPopupWindow. Any exception that handleResponse throws leaves accept unchanged, since
 * Consumer.accept may throw.
 */
package com.cydezo.module.live_room.popupwindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class PopupDataConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LottoPopupWindow popup;

    PopupDataConsumer(LottoPopupWindow popup) {
        this.popup = popup;
    }

    @Override public void accept(Object value) throws Exception {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 12016, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        popup.handleResponse(value);
    }
}
