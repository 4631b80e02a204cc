/*
 * Single-layout adapter for live room rows. Each row is inflated from the live info layout into a
 * LiveRoomViewHolder, which receives the presenter as its room state listener.
 */
package com.cydezo.module.homepage.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.widget.recyclerview.BaseAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;
import com.cydezo.module.homepage.game.viewholder.LiveRoomViewHolder;

import java.util.List;

/**
 * 直播间项
 */
public class LiveInfoAdapter extends BaseAdapter {
    private LiveRoomStateListener presenter;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder.
        return createLiveInfoHolder(parent, viewType);
    }

    public LiveInfoAdapter(List data) {
        super(data);
    }

    public LiveRoomViewHolder createLiveInfoHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_live_info, parent, false);
        LiveRoomViewHolder viewHolder = new LiveRoomViewHolder(view);
        // The presenter is read at creation time, so setPresenter must run before holders are
        // made. A null presenter is passed on as it is.
        viewHolder.setRoomListener(presenter);
        return viewHolder;
    }

    public void setPresenter(LiveRoomStateListener presenter) {
        this.presenter = presenter;
    }
}
