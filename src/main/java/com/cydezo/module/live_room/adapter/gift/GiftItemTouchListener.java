/*
 * Passes each touch on a gift cell back to its GiftPagerAdapter, together with the cell's
 * position, view and gift, which are fixed when the cell is built.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.view.MotionEvent;
import android.view.View;

import la.ixlevel.live.models.GiftConfig;

/**
 * Forwards touches on a gift item to its pager adapter.
 */
public final class GiftItemTouchListener implements View.OnTouchListener {

    private final int position;
    private final View itemView;
    private final GiftConfig item;
    private final GiftPagerAdapter pager;

    GiftItemTouchListener(GiftPagerAdapter pager, int position, View itemView, GiftConfig item) {
        this.pager = pager;
        this.position = position;
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The result of onItemTouch decides whether the touch is consumed.
        return pager.onItemTouch(position, itemView, item, v, event);
    }
}
