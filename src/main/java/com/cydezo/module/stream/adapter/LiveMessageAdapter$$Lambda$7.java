/*
 * Holds a User and a String from construction and, once called with a Spannable.Builder, hands all
 * three to the static LiveMessageAdapter.lambda$appendRoomJoinBadge$17$LiveMessageAdapter, unless
 * PatchProxy reports the call handled through changeQuickRedirect.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class LiveMessageAdapter$$Lambda$7 implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final User arg$1;
    private final String arg$2;

    LiveMessageAdapter$$Lambda$7(User user, String str) {
        this.arg$1 = user;
        this.arg$2 = str;
    }

    @Override
    public void onCall(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14274, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The argument must be a Spannable.Builder or null; any other object throws
            // ClassCastException.
            LiveMessageAdapter.lambda$appendRoomJoinBadge$17$LiveMessageAdapter(this.arg$1, this.arg$2, (Spannable.Builder) obj);
        }
    }
}
