package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalnolia.live.tv.R;
import com.sylarix.utils.image.FrescoUtils;

import java.util.List;

import la.ixlevel.live.models.Live;

/**
 * Rows of the landscape room's left drawer "focus" tab: the followed lives, with cover (thumb,
 * else cover), title and anchor nick. The list is the caller's own object, refilled in place; a tap
 * opens that room.
 */
public class FocusLiveAdapter extends RecyclerView.Adapter<RecommendLiveAdapter.LiveHolder> {
    private final List<Live> list;
    private final Context context;

    public FocusLiveAdapter(List<Live> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecommendLiveAdapter.LiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendLiveAdapter.LiveHolder(LayoutInflater.from(context).inflate(R.layout.item_hor_drawer_live, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendLiveAdapter.LiveHolder holder, int position) {
        final Live live = list.get(position);
        FrescoUtils.displayUrl(holder.cover, live.thumb != null ? live.thumb : live.cover);
        holder.title.setText(live.title);
        holder.nick.setText(live.user != null ? live.user.nickname : null);
        holder.itemView.setOnClickListener(v -> RecommendLiveAdapter.openRoom(context, live.uid));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
