package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sylarix.utils.image.FrescoUtils;

import java.util.List;

import la.ixlevel.live.models.data.RecommendLiveData;

/**
 * Rows of the landscape room's left drawer "recommend" tab: cover, title and anchor nick. The
 * list is the caller's own object, refilled in place; a tap opens that anchor's room.
 */
public class RecommendLiveAdapter extends RecyclerView.Adapter<RecommendLiveAdapter.LiveHolder> {
    private final List<RecommendLiveData> list;

    public RecommendLiveAdapter(List<RecommendLiveData> list) {
        this.list = list;
    }

    @Override
    public LiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_drawer_live, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveHolder holder, int position) {
        final RecommendLiveData live = list.get(position);
        FrescoUtils.displayUrl(holder.cover, live.thumb);
        holder.title.setText(live.title);
        holder.nick.setText(live.nick);
        holder.itemView.setOnClickListener(v -> openRoom(v.getContext(), live.uid));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static void openRoom(Context context, int uid) {
        Intent intent = new Intent(context, HorLiveActivity.class);
        intent.putExtra("uid", String.valueOf(uid));
        context.startActivity(intent);
    }

    static class LiveHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView title;
        final TextView nick;

        LiveHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.img_drawer_live_cover);
            title = (TextView) itemView.findViewById(R.id.tv_drawer_live_title);
            nick = (TextView) itemView.findViewById(R.id.tv_drawer_live_nick);
        }
    }
}
