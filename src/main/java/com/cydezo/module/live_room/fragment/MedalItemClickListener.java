/*
 * Passes each medal selection from MedalListAdapter unchanged to
 * NewMedalFragment.updateWareButton. The fragment uses it to record the selected holder and
 * position and to set the wear button's state and label.
 */
package com.cydezo.module.live_room.fragment;

import android.support.v7.widget.RecyclerView;

import com.cydezo.biz.sendpanel.medal.adapter.MedalListAdapter;

public final class MedalItemClickListener implements MedalListAdapter.MedalSelectionListener {
    private final NewMedalFragment fragment;

    MedalItemClickListener(NewMedalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder, int position, boolean show) {
        fragment.updateWareButton(holder, position, show);
    }
}
