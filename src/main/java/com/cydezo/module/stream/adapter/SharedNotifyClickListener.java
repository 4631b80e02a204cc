/*
 * Forwards a tap on a share notification to StreamDanmuAdapter.onSharedClick, passing the
 * SharedNotify given at construction and the view that was clicked.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.SharedNotify;

public final class SharedNotifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final StreamDanmuAdapter handler;
    private final SharedNotify notify;

    SharedNotifyClickListener(StreamDanmuAdapter handler, SharedNotify notify) {
        this.handler = handler;
        this.notify = notify;
    }

    @Override
    public void onClick(View v) {
        // Returning early when the patch proxy reports isSupported lets a patch take over the
        // click entirely.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 14191, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.onSharedClick(notify, v);
    }
}
