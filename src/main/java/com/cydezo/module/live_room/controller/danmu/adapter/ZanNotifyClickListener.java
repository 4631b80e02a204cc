/*
 * Passes a click to the adapter's onLikeUserClick with the ZanNotify captured at construction and
 * the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ZanNotify;

public final class ZanNotifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ZanNotify notify;
    private final GorgeousDanmuAdapter adapter;

    ZanNotifyClickListener(GorgeousDanmuAdapter adapter, ZanNotify notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(final View view) {
// On a supported proxy result the patched body has handled the click, so the method returns before
// the adapter call.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9537, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onLikeUserClick(notify, view);
    }
}
