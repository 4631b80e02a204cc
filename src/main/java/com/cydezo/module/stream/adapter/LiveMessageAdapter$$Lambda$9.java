/*
 * Captures a LiveMessageAdapter, a User, a NormalMessageHolder, an int and a RoomAttr, then on
 * each onCall passes the four values after the adapter, plus the supplied Spannable.Builder, to
 * lambda$null$22$LiveMessageAdapter on that adapter.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class LiveMessageAdapter$$Lambda$9 implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveMessageAdapter arg$1;
    private final User arg$2;
    private final LiveMessageAdapter.NormalMessageHolder arg$3;
    private final int arg$4;
    private final RoomAttr arg$5;

    LiveMessageAdapter$$Lambda$9(LiveMessageAdapter liveMessageAdapter, User user, LiveMessageAdapter.NormalMessageHolder normalMessageHolder, int i, RoomAttr roomAttr) {
        this.arg$1 = liveMessageAdapter;
        this.arg$2 = user;
        this.arg$3 = normalMessageHolder;
        this.arg$4 = i;
        this.arg$5 = roomAttr;
    }

    @Override
    public void onCall(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14276, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The four captured values keep their constructor order and the builder comes last; a
            // supported PatchProxy result skips the call, and any argument other than a
            // Spannable.Builder or null throws ClassCastException.
            this.arg$1.lambda$null$22$LiveMessageAdapter(this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Spannable.Builder) obj);
        }
    }
}
