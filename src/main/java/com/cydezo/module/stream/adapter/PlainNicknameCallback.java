/*
 * Pairs a User with a String. On onCall it passes both, plus the received Spannable.Builder, to
 * the static appendPlainNickname.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.widget.Callback;

public final class PlainNicknameCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final User user;
    /**
     * This string is stored as given; null is not rejected here.
     */
    private final String text;

    PlainNicknameCallback(User user, String text) {
        this.user = user;
        this.text = text;
    }

    @Override
    public void onCall(Object obj) {
        // When the Robust hook supports this method, the static call is skipped.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14256, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LiveMessageAdapter.appendPlainNickname(this.user, this.text, (Spannable.Builder) obj);
        }
    }
}
