/*
 * Routes a click on a nobleman-confer danmu item back to its DanmuAdapter, passing the notify
 * object bound at construction and the clicked view to onNobleConferClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;

public final class DanmuNoblemanClickListener implements View.OnClickListener {

    /**
     * Left null unless a Robust patch sets it, in which case PatchProxy can redirect onClick
     * through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NoblemanConferNotifyNew nobleman;
    private final DanmuAdapter adapter;

    DanmuNoblemanClickListener(DanmuAdapter adapter, NoblemanConferNotifyNew nobleman) {
        this.adapter = adapter;
        this.nobleman = nobleman;
    }

    @Override
    public void onClick(View v) {
        // A patch that handles the click makes isSupported true, and the adapter is then not
        // called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9311, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        adapter.onNobleConferClick(nobleman, v);
    }
}
