/*
 * Captures an adapter and a RoomAttr once. On every onCall it forwards that attribute and the
 * given Spannable.Builder to appendRoomGuardIcon.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.widget.Callback;

public final class GuardIconOfCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final RoomAttr roomAttr;

    GuardIconOfCallback(LiveMessageAdapter liveMessageAdapter, RoomAttr roomAttr) {
        this.adapter = liveMessageAdapter;
        this.roomAttr = roomAttr;
    }

    @Override
    public void onCall(Object obj) {
        // The Robust patch hook runs first; if it reports support, the adapter call below is
        // skipped.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14267, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // The cast to Spannable.Builder throws ClassCastException for any other argument type.
            adapter.appendRoomGuardIcon(this.roomAttr, (Spannable.Builder) obj);
        }
    }
}
