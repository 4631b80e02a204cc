/*
 * Binds a NoblemanExt, a User, a MessageHolder, a position and a RoomAttr at construction.
 * Whenever onCall fires, it hands them with the incoming Spannable.Builder to
 * appendNormalUserPrefix. Its fields are identical to those of the two NobleNormalPrefix
 * callbacks, and only the target method changes.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class NormalUserPrefixCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter adapter;
    private final NoblemanExt noblemanExt;
    private final User user;
    private final LiveMessageAdapter.MessageHolder holder;
    private final int position;
    private final RoomAttr roomAttr;

    /**
     * Nothing is validated here, so a null extension or user reaches the adapter unchanged.
     */
    NormalUserPrefixCallback(LiveMessageAdapter liveMessageAdapter, NoblemanExt noblemanExt, User user, LiveMessageAdapter.MessageHolder holder, int position, RoomAttr roomAttr) {
        this.adapter = liveMessageAdapter;
        this.noblemanExt = noblemanExt;
        this.user = user;
        this.holder = holder;
        this.position = position;
        this.roomAttr = roomAttr;
    }

    @Override
    public void onCall(Object obj) {
        // A Robust patch that reports support runs instead, and the forwarding is skipped.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14272, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter adapter = this.adapter;
            // obj must be a Spannable.Builder or null, or ClassCastException is thrown before the
            // adapter runs.
            adapter.appendNormalUserPrefix(this.noblemanExt, this.user, this.holder, this.position, this.roomAttr, (Spannable.Builder) obj);
        }
    }
}
