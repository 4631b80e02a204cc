/*
 * Keeps a LiveMessageAdapter and a RoomAttr. When onCall receives a Spannable.Builder, it
 * delegates to appendGuardBadge with that room attribute.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.widget.Callback;

public final class GuardBadgeCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final RoomAttr roomAttr;

    GuardBadgeCallback(LiveMessageAdapter liveMessageAdapter, RoomAttr roomAttr) {
        this.adapter = liveMessageAdapter;
        this.roomAttr = roomAttr;
    }

    @Override
    public void onCall(Object obj) {
        // This is the Robust patch hook: when it reports support, the original forwarding is
        // skipped.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14255, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // A non-Builder argument fails the cast with ClassCastException before the adapter
            // runs.
            adapter.appendGuardBadge(this.roomAttr, (Spannable.Builder) obj);
        }
    }
}
