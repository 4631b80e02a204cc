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
import com.obrora.swipeLayout.PullRefreshAdapter;

import java.util.List;

import la.ixlevel.live.models.Live;
import la.ixlevel.live.ui.activities.LiveActivity;

/**
 * Grid of live rooms for the pull-to-refresh lists (followed anchors): cover (thumb, else cover),
 * title and anchor nick. A tap opens that anchor's room.
 */
public class LiveListAdapter extends PullRefreshAdapter<Live, LiveListAdapter.Holder> {

    private final Context context;

    public LiveListAdapter(Context context, List<Live> lives) {
        super(lives);
        this.context = context;
    }

    @Override
    public Holder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_drawer_live, parent, false));
    }

    @Override
    public void onBindItemViewHolder(Holder holder, int position) {
        final Live live = getList().get(position);
        FrescoUtils.displayUrl(holder.cover, live.thumb != null ? live.thumb : live.cover);
        holder.title.setText(live.title);
        holder.nick.setText(live.user != null ? live.user.nickname : "");
        holder.itemView.setOnClickListener(v -> LiveActivity.launchByUid(context, live.uid));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView title;
        final TextView nick;

        Holder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.img_drawer_live_cover);
            title = (TextView) itemView.findViewById(R.id.tv_drawer_live_title);
            nick = (TextView) itemView.findViewById(R.id.tv_drawer_live_nick);
        }
    }
}
