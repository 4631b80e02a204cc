/*
 * Pairs an adapter with one RoomAttr, fixed at construction. On each onCall it hands that
 * attribute and the incoming Spannable.Builder to appendGuardBadgeForRoom.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.widget.Callback;

public final class GuardBadgeForCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final RoomAttr roomAttr;

    GuardBadgeForCallback(LiveMessageAdapter liveMessageAdapter, RoomAttr roomAttr) {
        this.adapter = liveMessageAdapter;
        this.roomAttr = roomAttr;
    }

    @Override
    public void onCall(Object obj) {
        // If the Robust hook says it supports this method, it replaces the body and the adapter is
        // not called.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14263, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // obj must be a Spannable.Builder or null, or the cast throws.
            adapter.appendGuardBadgeForRoom(this.roomAttr, (Spannable.Builder) obj);
        }
    }
}
