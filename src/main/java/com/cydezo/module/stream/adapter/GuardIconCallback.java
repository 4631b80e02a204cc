/*
 * Stores an adapter and a RoomAttr. Each onCall routes them, with the received Spannable.Builder,
 * into the adapter's appendGuardIcon.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.widget.Callback;

public final class GuardIconCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final RoomAttr roomAttr;

    GuardIconCallback(LiveMessageAdapter liveMessageAdapter, RoomAttr roomAttr) {
        this.adapter = liveMessageAdapter;
        this.roomAttr = roomAttr;
    }

    @Override
    public void onCall(Object obj) {
        // When the Robust patch in changeQuickRedirect claims this call, its version runs in place
        // of the forwarding.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14273, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // Passing anything other than a Spannable.Builder or null throws ClassCastException
            // here.
            adapter.appendGuardIcon(this.roomAttr, (Spannable.Builder) obj);
        }
    }
}
