package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;

import java.util.List;

import la.ixlevel.live.models.Live;
import la.ixlevel.live.ui.activities.LiveActivity;

/**
 * Followed lives in the left drawer of the landscape room: cover (thumb, else cover), title and
 * anchor nick. A tap opens that anchor's room. The list is the caller's, refilled in place.
 */
public class FocusLiveAdapter extends RecyclerView.Adapter<FocusLiveAdapter.Holder> {

    private final List<Live> lives;
    private final Context context;

    public FocusLiveAdapter(List<Live> lives, Context context) {
        this.lives = lives;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_hor_drawer_live, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Live live = lives.get(position);
        FrescoUtils.displayUrl(holder.cover, live.thumb != null ? live.thumb : live.cover);
        holder.title.setText(live.title);
        holder.nick.setText(live.user != null ? live.user.nickname : "");
        holder.itemView.setOnClickListener(v -> LiveActivity.launchByUid(context, live.uid));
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
