/*
 * Click listener for the whole live list layout. It captures the binder, the layout and the holder
 * at bind time and forwards them on each click.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <p>
 * 描述:查看全部直播点击监听
 * </p>
 */

public final class LiveAllClickListener implements View.OnClickListener {
    private final LiveRefreshBinder owner;
    private final LinearLayout layout;
    private final BaseViewHolder holder;

    LiveAllClickListener(LiveRefreshBinder owner, LinearLayout layout, BaseViewHolder holder) {
        this.owner = owner;
        this.layout = layout;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder is passed instead of a stored position, so the row's position is read when
        // the click happens.
        owner.notifyLayoutClicked(layout, holder, v);
    }
}
