/*
 * Wraps a single User. Each onCall hands it, with the incoming Spannable.Builder, to the static
 * appendNicknameColonDefault, and no adapter reference is held.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class NicknameColonDefaultCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final User user;

    NicknameColonDefaultCallback(User user) {
        this.user = user;
    }

    @Override
    public void onCall(Object obj) {
        // When the Robust hook reports support, the static call below never runs.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14268, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter.appendNicknameColonDefault(this.user, (Spannable.Builder) obj);
        }
    }
}
