/*
 * Forwards a click to GorgeousDanmuAdapter.onUserIdClick with the position and text fixed at
 * construction plus the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GorgeousIntStringAClickListener implements View.OnClickListener {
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

    GorgeousIntStringAClickListener(GorgeousDanmuAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // A patch that handles the click skips onUserIdClick.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9557, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Passes the stored text unchanged, including null if null was given at construction.
        adapter.onUserIdClick(position, text, v);
    }
}
