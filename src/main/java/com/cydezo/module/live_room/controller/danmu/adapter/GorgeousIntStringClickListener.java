/*
 * Forwards a click to GorgeousDanmuAdapter.onFansMedalClick with the position and text fixed at
 * construction plus the clicked view. GorgeousIntStringBClickListener calls the same method with
 * the same kinds of arguments.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GorgeousIntStringClickListener implements View.OnClickListener {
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

    GorgeousIntStringClickListener(GorgeousDanmuAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // A patch that handles the click skips onFansMedalClick.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9554, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        adapter.onFansMedalClick(position, text, v);
    }
}
