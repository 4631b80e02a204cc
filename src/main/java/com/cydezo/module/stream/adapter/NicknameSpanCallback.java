/*
 * Holds a User and two flags. On onCall it forwards them with the Spannable.Builder to the static
 * appendNicknameSpan, and no adapter reference is kept.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class NicknameSpanCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final User user;
    private final boolean firstFlag;
    private final boolean secondFlag;

    /**
     * The flags are passed through untouched, in the order given here.
     */
    NicknameSpanCallback(User user, boolean firstFlag, boolean secondFlag) {
        this.user = user;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void onCall(Object obj) {
        // A supporting Robust patch replaces this body entirely.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14265, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter.appendNicknameSpan(this.user, this.firstFlag, this.secondFlag, (Spannable.Builder) obj);
        }
    }
}
