/*
 * Click listener for the change text. It captures its binder, the TextView and the holder, and
 * forwards them on each click.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <p>
 * 描述:换一换点击监听
 * </p>
 */

public final class LiveRefreshClickListener implements View.OnClickListener {
    private final LiveRefreshBinder owner;
    private final TextView textView;
    private final BaseViewHolder holder;

    LiveRefreshClickListener(LiveRefreshBinder owner, TextView textView, BaseViewHolder holder) {
        this.owner = owner;
        this.textView = textView;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder is passed instead of a stored position, so the position is read when the
        // click happens.
        owner.notifyTextClicked(textView, holder, v);
    }
}
