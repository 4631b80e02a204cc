/*
 * Forwards a click to GorgeousDanmuAdapter.onBadgeClick with the position, text and NoblemanExt
 * fixed at construction plus the clicked view. GorgeousNoblemanAClickListener carries the same
 * data but calls onBadgeNameClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.NoblemanExt;

public final class GorgeousNoblemanClickListener implements View.OnClickListener {
    /**
     * Null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GorgeousDanmuAdapter adapter;
    /**
     * Captured once; if the item later moves in the list, this value still holds the old position.
     */
    private final int position;
    private final String text;
    private final NoblemanExt nobleman;

    GorgeousNoblemanClickListener(GorgeousDanmuAdapter adapter, int position, String text, NoblemanExt nobleman) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
        this.nobleman = nobleman;
    }

    @Override
    public void onClick(View v) {
        // If a patch reports isSupported, onBadgeClick is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9558, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Argument order matters: position, text, nobleman, then the view.
        adapter.onBadgeClick(position, text, nobleman, v);
    }
}
