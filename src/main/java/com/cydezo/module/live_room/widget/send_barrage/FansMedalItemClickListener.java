/*
 * Click listener made on every bind of a medal row. It captures the adapter position and holder at
 * that moment and routes taps to the adapter's onItemClick, so the position stays current only
 * through rebinding.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.view.View;

public final class FansMedalItemClickListener implements View.OnClickListener {

    private final FansMedalAdapter adapter;
    private final int position;
    private final FansMedalAdapter.FansMedalViewHolder holder;

    FansMedalItemClickListener(final FansMedalAdapter adapter, final int position, final FansMedalAdapter.FansMedalViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        adapter.onItemClick(position, holder, v);
    }
}
