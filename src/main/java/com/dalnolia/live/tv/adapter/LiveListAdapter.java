package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obrora.swipeLayout.PullRefreshAdapter;
import com.sylarix.utils.image.FrescoUtils;

import java.util.List;

import la.ixlevel.live.models.Live;

/**
 * The followed anchors' lives in a two-column grid: cover, anchor, title and viewer count, and a
 * live mark while the room is on air. A tap opens the room.
 */
public class LiveListAdapter extends PullRefreshAdapter<Live, LiveListAdapter.LiveHolder> {

    private final Context context;

    public LiveListAdapter(Context context, List<Live> list) {
        super(list);
        this.context = context;
    }

    @Override
    public LiveHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_adapter, parent, false);
        LiveHolder holder = new LiveHolder(view);
        holder.cover = BaseViewHolder.get(view, R.id.iv_item_live_cover);
        holder.avatar = BaseViewHolder.get(view, R.id.iv_item_recycle_host_head);
        holder.nick = BaseViewHolder.get(view, R.id.tv_live_hostname);
        holder.viewers = BaseViewHolder.get(view, R.id.tv_item_live_viewernum);
        holder.title = BaseViewHolder.get(view, R.id.tv_item_live_title);
        holder.liveMark = BaseViewHolder.get(view, R.id.iv_item_isLive);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(LiveHolder holder, int position) {
        final Live live = getList().get(position);
        FrescoUtils.displayUrl(holder.cover, TextUtils.isEmpty(live.thumb) ? live.cover : live.thumb);
        if (live.user != null) {
            FrescoUtils.displayAvatar(holder.avatar, live.user.getPortrait());
            holder.nick.setText(live.user.nickname);
        } else {
            holder.avatar.setImageURI((Uri) null);
            holder.nick.setText("");
        }
        holder.title.setText(live.title);
        holder.viewers.setText(String.valueOf(live.online));
        // status 1 is on air.
        holder.liveMark.setVisibility(live.status == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinDialogHelper.LiveRoomLauncher launcher = new CoinDialogHelper.LiveRoomLauncher()
                        .setAnchorUid(live.uid)
                        .setCategoryId(live.categoryId);
                if (live.user != null) {
                    launcher.setLiveNo(live.user.no).setNickname(live.user.nickname);
                }
                launcher.openGameLive();
            }
        });
    }

    static class LiveHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        SimpleDraweeView avatar;
        TextView nick;
        TextView viewers;
        TextView title;
        View liveMark;

        LiveHolder(View itemView) {
            super(itemView);
        }
    }
}
