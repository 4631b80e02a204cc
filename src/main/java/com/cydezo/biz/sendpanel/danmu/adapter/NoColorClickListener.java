/*
 * Click handler for the no-color text item. It captures the adapter, the holder and the bind
 * position, and passes them to onNoColorClick, which uses the position to decide the pay method.
 */
package com.cydezo.biz.sendpanel.danmu.adapter;

import android.view.View;

public final class NoColorClickListener implements View.OnClickListener {
    private final ColorDanmuAdapter adapter;
    private final ColorDanmuAdapter.TextColorHolder holder;
    private final int position;
    NoColorClickListener(ColorDanmuAdapter adapter, ColorDanmuAdapter.TextColorHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        adapter.onNoColorClick(holder,position,view);
    }
}
