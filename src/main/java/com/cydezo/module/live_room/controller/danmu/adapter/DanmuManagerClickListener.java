/*
 * Binds one ManagerNotify to its GameDanmuAdapter and calls adapter.onManagerClick with that
 * notice and the clicked view whenever the view is clicked.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ManagerNotify;

public final class DanmuManagerClickListener implements View.OnClickListener {
    /**
     * Static, so one redirect value applies to every instance; PatchProxy consults it before the
     * click is handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    private final ManagerNotify managerNotify;

    DanmuManagerClickListener(GameDanmuAdapter adapter, ManagerNotify managerNotify) {
        this.adapter = adapter;
        this.managerNotify = managerNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9463, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onManagerClick(managerNotify, v);
    }
}
