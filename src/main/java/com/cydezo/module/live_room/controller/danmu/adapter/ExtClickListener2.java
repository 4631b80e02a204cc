/*
 * Click handler for a view built from an Ext. On each tap it passes the view and the uid, nickname
 * and nobleInfo of ext.user to DanmuAdapter.postNobleSpanClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.Ext;

public final class ExtClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final Ext ext;

    ExtClickListener2(DanmuAdapter adapter, Ext ext) {
        this.adapter = adapter;
        this.ext = ext;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9328, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three values come from ext.user, so it must be set when the click happens.
        adapter.postNobleSpanClick(v, ext.user.uid, ext.user.nickname, ext.user.nobleInfo);
    }
}
