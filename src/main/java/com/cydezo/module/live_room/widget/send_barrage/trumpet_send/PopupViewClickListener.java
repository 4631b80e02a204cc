/*
 * Click listener set on the popup's content view; each tap goes to
 * TrumpetPermissionPopup.onPopupClick, which calls the popup's PopupClickListener and then
 * dismisses the popup if it is still showing.
 */
package com.cydezo.module.live_room.widget.send_barrage.trumpet_send;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupViewClickListener implements View.OnClickListener {
    private final TrumpetPermissionPopup popup;

    PopupViewClickListener(TrumpetPermissionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12450, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.popup.onPopupClick(view);
    }

    public static ChangeQuickRedirect patchRedirect;
}
