/*
 * Freezes a User, a MessageHolder, a position and a RoomAttr at construction. Each onCall passes
 * all four, in that order, with the received Spannable.Builder to the adapter's
 * appendHonorAndNick.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class HonorAndNickCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final User user;
    private final LiveMessageAdapter.MessageHolder holder;
    private final int position;
    private final RoomAttr roomAttr;

    /**
     * Being package-private, this constructor can only be called from code in this package. The
     * arguments are stored as given, without null checks.
     */
    HonorAndNickCallback(LiveMessageAdapter liveMessageAdapter, User user, LiveMessageAdapter.MessageHolder holder, int position, RoomAttr roomAttr) {
        this.adapter = liveMessageAdapter;
        this.user = user;
        this.holder = holder;
        this.position = position;
        this.roomAttr = roomAttr;
    }

    @Override
    public void onCall(Object obj) {
        // A Robust patch that reports support short-circuits this method before any forwarding.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14262, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // The cast throws ClassCastException unless obj is a Spannable.Builder or null.
            adapter.appendHonorAndNick(this.user, this.holder, this.position, this.roomAttr, (Spannable.Builder) obj);
        }
    }
}
