/*
 * Click handler for a zan notification view. On each tap it passes the uid, nickname and nobleInfo
 * of zanNotify.user to DanmuAdapter.postNobleDanmuEvent.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ZanNotify;

public final class ZanClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final ZanNotify zanNotify;

    ZanClickListener(DanmuAdapter adapter, ZanNotify zanNotify) {
        this.adapter = adapter;
        this.zanNotify = zanNotify;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9321, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // No view is passed, which matches the level-up and room-join listeners. zanNotify.user
        // must be non-null when tapped.
        adapter.postNobleDanmuEvent(this.zanNotify.user.uid, this.zanNotify.user.nickname, this.zanNotify.user.nobleInfo);
    }
}
