/*
 * Routes a click to DanmuAdapter.postNobleSpanClick with the clicked view plus the position, key
 * and NoblemanExt captured at construction.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.NoblemanExt;

public final class AdapterNobleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    /**
     * This is frozen at construction; the click sends this value rather than the item's current
     * place in the list.
     */
    private final int position;
    private final String key;
    private final NoblemanExt nobleExt;

    AdapterNobleClickListener(DanmuAdapter adapter, int position, String key, NoblemanExt nobleExt) {
        this.adapter = adapter;
        this.position = position;
        this.key = key;
        this.nobleExt = nobleExt;
    }

    @Override
    public void onClick(View view) {
        // A Robust patch stored in changeQuickRedirect can override this click; when it reports
        // supported, postNobleSpanClick is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9345, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        adapter.postNobleSpanClick(view, position, key, nobleExt);
    }

}
