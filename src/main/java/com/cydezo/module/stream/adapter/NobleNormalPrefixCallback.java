/*
 * Keeps a NoblemanExt, a User, a MessageHolder, a position and a RoomAttr from construction. Each
 * onCall passes them, then the received Spannable.Builder, to the adapter's
 * appendNobleNormalPrefix. It has the same shape as NobleNormalPrefixAltCallback and differs only
 * in the adapter method it targets.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class NobleNormalPrefixCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final NoblemanExt noblemanExt;
    private final User user;
    private final LiveMessageAdapter.MessageHolder holder;
    private final int position;
    private final RoomAttr roomAttr;

    /**
     * The constructor is package-private, and each argument is kept as passed.
     */
    NobleNormalPrefixCallback(LiveMessageAdapter liveMessageAdapter, NoblemanExt noblemanExt, User user, LiveMessageAdapter.MessageHolder holder, int position, RoomAttr roomAttr) {
        this.adapter = liveMessageAdapter;
        this.noblemanExt = noblemanExt;
        this.user = user;
        this.holder = holder;
        this.position = position;
        this.roomAttr = roomAttr;
    }

    @Override
    public void onCall(Object obj) {
        // If the Robust hook in changeQuickRedirect supports this call, its result stands and the
        // body is skipped.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14258, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // The argument order mirrors the constructor, with the builder appended last; a
            // non-Builder obj throws here.
            adapter.appendNobleNormalPrefix(this.noblemanExt, this.user, this.holder, this.position, this.roomAttr, (Spannable.Builder) obj);
        }
    }
}
