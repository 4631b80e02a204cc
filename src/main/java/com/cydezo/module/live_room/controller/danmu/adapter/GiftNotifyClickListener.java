/*
 * Holds a DanmuAdapter rather than a GorgeousDanmuAdapter and, on click, calls postNobleDanmuEvent
 * with fields of the stored GiftNotify's user.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class GiftNotifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftNotify notify;
    private final DanmuAdapter adapter;

    GiftNotifyClickListener(DanmuAdapter adapter, GiftNotify notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(final View view) {
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9308, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        // The uid, nickname and nobleInfo are read from notify.user at click time, not copied when
        // the listener is built.
        adapter.postNobleDanmuEvent(notify.user.uid, notify.user.nickname, notify.user.nobleInfo);
    }
}
