/*
 * Forwards a click on the no-color entry to NewColorDanmuAdapter.onNoneItemClicked, with the
 * NoneColorViewHolder and position captured at construction plus the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NewColorTypeClickListener implements View.OnClickListener {
    /**
     * Null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NewColorDanmuAdapter adapter;
    private final NewColorDanmuAdapter.NoneColorViewHolder holder;
    /**
     * Captured once; if the list shifts after binding, the adapter still receives the old
     * position.
     */
    private final int position;

    NewColorTypeClickListener(NewColorDanmuAdapter adapter, NewColorDanmuAdapter.NoneColorViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A patch that reports isSupported skips onNoneItemClicked.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9580, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The call order is holder, position, view.
        adapter.onNoneItemClicked(holder, position, v);
    }
}
