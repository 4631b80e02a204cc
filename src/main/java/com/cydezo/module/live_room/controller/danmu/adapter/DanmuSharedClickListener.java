/*
 * Turns a click on a shared-notify item into a DanmuAdapter.postNobleDanmuEvent call. The call
 * carries the sharer's uid, nickname and noble info, read from the notify kept at construction.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.SharedNotify;

public final class DanmuSharedClickListener implements View.OnClickListener {

    /**
     * Stays null unless a Robust patch targets this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SharedNotify shared;
    private final DanmuAdapter adapter;

    DanmuSharedClickListener(DanmuAdapter adapter, SharedNotify shared) {
        this.adapter = adapter;
        this.shared = shared;
    }

    @Override
    public void onClick(View v) {
        // When the patch reports isSupported, the event is not posted.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9310, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Throws a NullPointerException if shared.user is null when the click arrives.
        adapter.postNobleDanmuEvent(shared.user.uid, shared.user.nickname, shared.user.nobleInfo);
    }
}
