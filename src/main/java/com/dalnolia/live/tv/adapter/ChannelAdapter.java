package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.JdAdsResult;
import com.dalnolia.live.tv.view.ChannelListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obrora.swipeLayout.LoadMoreAdapter;
import com.sylarix.utils.image.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.data.ChannelLive;

/**
 * The lives of a category or title list in a two-column grid. When banner ads are set, the list
 * starts with two empty entries and those first cells show the ads (the third-party ad, when one
 * came, takes the place of the second); a tap opens the ad's link or the live.
 */
public class ChannelAdapter extends LoadMoreAdapter<ChannelLive, ChannelAdapter.ChannelHolder>
        implements ChannelListAdapter {

    private static final int TYPE_LIVE = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final List<AppAdsModel.AppAdsVPImgModel> bannerAds = new ArrayList<>();
    private final List<JdAdsResult.ItemsBean> jdAds = new ArrayList<>();
    private String title;
    private String subtitle;
    private String filterTag;
    private int categoryId;
    private String categoryName;
    private boolean released;

    public ChannelAdapter(Context context, List<ChannelLive> list) {
        super(list);
        this.context = context;
    }

    /** Ads shown in the first cells, in front of the lives. */
    public void setBannerAds(List<AppAdsModel.AppAdsVPImgModel> ads) {
        bannerAds.clear();
        if (ads != null) {
            bannerAds.addAll(ads);
        }
        notifyDataSetChanged();
    }

    public void setAds(List<AppAdsModel.AppAdsVPImgModel> ads) {
        setBannerAds(ads);
    }

    public void setJdAds(List<JdAdsResult> results) {
        jdAds.clear();
        if (results != null) {
            for (JdAdsResult result : results) {
                if (result != null && result.getItems() != null) {
                    jdAds.addAll(result.getItems());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }

    @Override
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public void onVisible() {
        released = false;
        notifyDataSetChanged();
    }

    @Override
    public void release() {
        released = true;
    }

    private boolean isAdCell(int position) {
        if (bannerAds.isEmpty() || position > 1) {
            return false;
        }
        ChannelLive live = getList().get(position);
        return live == null || live.uid == null;
    }

    @Override
    public int getItemViewType(int position) {
        return isAdCell(position) ? TYPE_AD : TYPE_LIVE;
    }

    @Override
    public ChannelHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_adapter, parent, false);
        ChannelHolder holder = new ChannelHolder(view);
        holder.cover = BaseViewHolder.get(view, R.id.iv_item_live_cover);
        holder.avatar = BaseViewHolder.get(view, R.id.iv_item_recycle_host_head);
        holder.nick = BaseViewHolder.get(view, R.id.tv_live_hostname);
        holder.viewers = BaseViewHolder.get(view, R.id.tv_item_live_viewernum);
        holder.title = BaseViewHolder.get(view, R.id.tv_item_live_title);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(ChannelHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_AD) {
            bindAd(holder, position);
            return;
        }
        final ChannelLive live = getList().get(position);
        FrescoUtils.displayUrl(holder.cover, live.thumb);
        holder.avatar.setVisibility(View.GONE);
        holder.nick.setText(live.nick);
        holder.title.setText(live.title);
        holder.viewers.setText(live.view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLive(live);
            }
        });
    }

    private void bindAd(ChannelHolder holder, int position) {
        holder.avatar.setVisibility(View.GONE);
        holder.viewers.setText("");
        holder.nick.setText("");
        if (position == 1 && !jdAds.isEmpty()) {
            final JdAdsResult.ItemsBean item = jdAds.get(0);
            FrescoUtils.displayUrl(holder.cover, item.getImg());
            holder.title.setText(item.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(!TextUtils.isEmpty(item.getDpl_url()) ? item.getDpl_url() : item.getClick_url());
                }
            });
            return;
        }
        final AppAdsModel.AppAdsVPImgModel ad = bannerAds.get(position % bannerAds.size());
        FrescoUtils.displayUrl(holder.cover, ad.thumb);
        holder.title.setText(ad.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(!TextUtils.isEmpty(ad.deepLink) ? ad.deepLink : ad.link);
            }
        });
    }

    private void openLive(ChannelLive channelLive) {
        if (released || channelLive == null || channelLive.uid == null) {
            return;
        }
        int userId;
        try {
            userId = Integer.parseInt(channelLive.uid);
        } catch (NumberFormatException e) {
            return;
        }
        new CoinDialogHelper.LiveRoomLauncher()
                .setAnchorUid(userId)
                .setLiveNo(channelLive.no)
                .setNickname(channelLive.nick)
                .setCategoryId(categoryId)
                .setCategoryName(categoryName)
                .openGameLive();
    }

    private void openLink(String link) {
        if (released || TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        SimpleDraweeView avatar;
        TextView nick;
        TextView viewers;
        TextView title;

        ChannelHolder(View itemView) {
            super(itemView);
        }
    }
}
