/*
 * Forwards a click to the adapter's onShareUserClick, passing the SharedNotify captured when the
 * listener was built and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.SharedNotify;

public final class SharedNotifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SharedNotify notify;
    private final GorgeousDanmuAdapter adapter;

    SharedNotifyClickListener(GorgeousDanmuAdapter adapter, SharedNotify notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(final View view) {
// Control reaches the adapter only when the Robust proxy does not report the call as supported.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9526, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onShareUserClick(notify, view);
    }
}
