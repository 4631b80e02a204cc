/*
 * Keeps only a User. On onCall it passes that user and the received Spannable.Builder to the
 * static LiveMessageAdapter.appendNicknameColon, so no adapter instance is needed.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class NicknameColonCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final User user;

    NicknameColonCallback(User user) {
        this.user = user;
    }

    @Override
    public void onCall(Object obj) {
        // The whole body is skipped when a Robust patch claims this method.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14264, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter.appendNicknameColon(this.user, (Spannable.Builder) obj);
        }
    }
}
