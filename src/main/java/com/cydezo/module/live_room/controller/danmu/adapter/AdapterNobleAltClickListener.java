/*
 * Forwards a click to the three-argument DanmuAdapter.postNobleDanmuEvent, passing the position,
 * key and NoblemanExt fixed at construction. The view itself is not sent.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.NoblemanExt;

public final class AdapterNobleAltClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    /**
     * Set once when the listener is built and never re-read, so a click always reports that
     * original position even if the list has changed.
     */
    private final int position;
    private final String key;
    private final NoblemanExt nobleExt;

    AdapterNobleAltClickListener(DanmuAdapter adapter, int position, String key, NoblemanExt nobleExt) {
        this.adapter = adapter;
        this.position = position;
        this.key = key;
        this.nobleExt = nobleExt;
    }

    @Override
    public void onClick(View view) {
        // When a Robust patch in changeQuickRedirect supports this method, it runs and the event
        // is not posted.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9346, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        adapter.postNobleDanmuEvent(position, key, nobleExt);
    }

}
