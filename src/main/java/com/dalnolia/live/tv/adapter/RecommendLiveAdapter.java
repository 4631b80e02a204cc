package com.dalnolia.live.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;

import java.util.List;

import la.ixlevel.live.models.data.RecommendLiveData;
import la.ixlevel.live.ui.activities.LiveActivity;

/**
 * Recommended lives in the left drawer of the landscape room: cover, title and anchor nick. A tap
 * opens that anchor's room. The list is the caller's, refilled in place.
 */
public class RecommendLiveAdapter extends RecyclerView.Adapter<RecommendLiveAdapter.Holder> {

    private final List<RecommendLiveData> lives;

    public RecommendLiveAdapter(List<RecommendLiveData> lives) {
        this.lives = lives;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_drawer_live, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final RecommendLiveData live = lives.get(position);
        FrescoUtils.displayUrl(holder.cover, live.thumb);
        holder.title.setText(live.title);
        holder.nick.setText(live.nick);
        holder.itemView.setOnClickListener(v -> LiveActivity.launchByUid(v.getContext(), live.uid));
    }

    @Override
    public int getItemCount() {
        return lives == null ? 0 : lives.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView title;
        TextView nick;

        Holder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.img_drawer_live_cover);
            title = (TextView) itemView.findViewById(R.id.tv_drawer_live_title);
            nick = (TextView) itemView.findViewById(R.id.tv_drawer_live_nick);
        }
    }
}
