/*
 * Collects a NoblemanExt, a User, a NobleMessageHolder, a position and a RoomAttr at construction.
 * On each onCall it replays them, followed by the received Spannable.Builder, into the adapter's
 * appendNobleMessagePrefix. Unlike the other prefix callbacks here, its holder field is typed as
 * NobleMessageHolder rather than MessageHolder.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class NobleMessagePrefixCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final NoblemanExt noblemanExt;
    private final User user;
    private final LiveMessageAdapter.NobleMessageHolder holder;
    private final int position;
    private final RoomAttr roomAttr;

    /**
     * All five values are stored exactly as passed; the position is not rechecked when onCall runs
     * later.
     */
    NobleMessagePrefixCallback(LiveMessageAdapter liveMessageAdapter, NoblemanExt noblemanExt, User user, LiveMessageAdapter.NobleMessageHolder holder, int position, RoomAttr roomAttr) {
        this.adapter = liveMessageAdapter;
        this.noblemanExt = noblemanExt;
        this.user = user;
        this.holder = holder;
        this.position = position;
        this.roomAttr = roomAttr;
    }

    @Override
    public void onCall(Object obj) {
        // When the Robust patch in changeQuickRedirect reports support, it runs in place of the
        // forwarding below.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14253, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // Arguments reach the adapter in the constructor's parameter order, with the builder
            // last; obj must be a Spannable.Builder or null.
            adapter.appendNobleMessagePrefix(this.noblemanExt, this.user, this.holder, this.position, this.roomAttr, (Spannable.Builder) obj);
        }
    }
}
