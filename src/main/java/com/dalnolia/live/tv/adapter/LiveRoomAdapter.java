package com.dalnolia.live.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.model.LiveRoomModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obrora.swipeLayout.PullRefreshAdapter;
import com.sylarix.utils.image.FrescoUtils;

import java.util.List;

/**
 * The live rooms of the "all lives" lists in a two-column grid. Show type 1 shows the room's
 * category in place of its title; on the main tab the anchor's avatar is shown too. A tap opens
 * the room (an entertainment room when playerType is 2, else a game room).
 */
public class LiveRoomAdapter extends PullRefreshAdapter<LiveRoomModel, LiveRoomAdapter.RoomHolder> {

    private boolean mainTab;
    private int showType;
    private long lastClickTime;

    public LiveRoomAdapter(List<LiveRoomModel> list) {
        super(list);
    }

    public void setMainTab(boolean mainTab) {
        this.mainTab = mainTab;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public RoomHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_adapter, parent, false);
        RoomHolder holder = new RoomHolder(view);
        holder.cover = BaseViewHolder.get(view, R.id.iv_item_live_cover);
        holder.avatar = BaseViewHolder.get(view, R.id.iv_item_recycle_host_head);
        holder.nick = BaseViewHolder.get(view, R.id.tv_live_hostname);
        holder.viewers = BaseViewHolder.get(view, R.id.tv_item_live_viewernum);
        holder.title = BaseViewHolder.get(view, R.id.tv_item_live_title);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RoomHolder holder, int position) {
        final LiveRoomModel room = getList().get(position);
        FrescoUtils.displayUrl(holder.cover, room.thumb);
        if (mainTab && !TextUtils.isEmpty(room.avatar)) {
            holder.avatar.setVisibility(View.VISIBLE);
            FrescoUtils.displayAvatar(holder.avatar, room.avatar);
        } else {
            holder.avatar.setVisibility(View.GONE);
        }
        holder.nick.setText(TextUtils.isEmpty(room.nick) ? room.nickname : room.nick);
        holder.viewers.setText(room.view);
        holder.title.setText(showType == 1 ? room.category_name : room.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Taps within 800 ms of the last accepted one are ignored.
                if (lastClickTime + 800 > now) {
                    return;
                }
                lastClickTime = now;
                openRoom(room);
            }
        });
    }

    private void openRoom(LiveRoomModel room) {
        CoinDialogHelper.LiveRoomLauncher launcher = new CoinDialogHelper.LiveRoomLauncher()
                .setAnchorUid(room.uid)
                .setLiveNo(room.no)
                .setCategoryId(room.category_id);
        if (room.playerType == 2) {
            launcher.setPortraitUrl(room.thumb).setFromHome(true).openRecreation();
        } else {
            launcher.openGameLive();
        }
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        SimpleDraweeView avatar;
        TextView nick;
        TextView viewers;
        TextView title;

        RoomHolder(View itemView) {
            super(itemView);
        }
    }
}
