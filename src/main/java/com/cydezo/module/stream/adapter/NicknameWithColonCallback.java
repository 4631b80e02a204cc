/*
 * Stores a User and two flags at construction. Every onCall routes them and the received
 * Spannable.Builder into the static appendNicknameWithColon, without needing an adapter instance.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class NicknameWithColonCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final User user;
    private final boolean firstFlag;
    private final boolean secondFlag;

    /**
     * The user and both flags are kept as given, with no null checks.
     */
    NicknameWithColonCallback(User user, boolean firstFlag, boolean secondFlag) {
        this.user = user;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void onCall(Object obj) {
        // If the Robust hook supports this method, the forwarding below is skipped.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14260, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter.appendNicknameWithColon(this.user, this.firstFlag, this.secondFlag, (Spannable.Builder) obj);
        }
    }
}
