/*
 * Adapter from a TrumpetPermissionPopup tap to TrumpetSendView: onClick passes the index captured
 * at construction to openNoble, unless PatchProxy reports the call as already handled, so each
 * instance is tied to one view and one index.
 */
package com.cydezo.module.live_room.widget.send_barrage.trumpet_send;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TrumpetSendClickListener implements TrumpetPermissionPopup.PopupClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final TrumpetSendView sendView;
    private final int index;

    TrumpetSendClickListener(TrumpetSendView sendView, int index) {
        this.sendView = sendView;
        this.index = index;
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendView.openNoble(index);
    }
}
