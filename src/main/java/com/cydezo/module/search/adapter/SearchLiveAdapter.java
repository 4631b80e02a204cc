/*
 * Lists live rooms from a search in a PullAdapter, optionally followed by one footer view that
 * spans the full grid width. Each row shows a cover chosen by screen type, nickname, title,
 * category, an animated popularity icon with a formatted viewer count, and a live marker. Taps on
 * the click view or the container log analytics event 619 through an event builder, then open the
 * room, with launches throttled to one per 800 ms. The static fill methods are called back by
 * those builders to write list index and uid into the event.
 */
package com.cydezo.module.search.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.swipeLayout.PullAdapter;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultLive;

import java.math.BigDecimal;
import java.util.List;

import tv.fennevel.analytics.LogEventModel;

/**
 * Description :直播间adapter
 */
public class SearchLiveAdapter extends PullAdapter<SearchResultLive, RecyclerView.ViewHolder> {
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * When set, the footer is appended after the data as one extra item; both the item count and
     * the view type depend on it being non-null.
     */
    private View footerView;

    /**
     * Shared by all rows. openLiveRoom compares against it to drop launches that come within 800
     * ms of the last accepted one.
     */
    private long lastClickTime = 0;

    public SearchLiveAdapter(List<SearchResultLive> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView == null) {
            return TYPE_LIVE;
        }
        // With a footer, the last position, which equals the data size, is the footer. For
        // example, 4 lives plus a footer give 5 items, and position 4 is TYPE_FOOTER.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_LIVE;
    }

    @Override
    public int getItemCount() {
        if (footerView == null) {
            return getData().size();
        } else {
            return getData().size() + 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager is adjusted; other managers keep their default span handling.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes every span so it fills a whole row, while each live item
                    // takes one span.
                    return (getItemViewType(position) == TYPE_FOOTER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    @NonNull
    public LiveViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int i) {

        // The footer instance itself becomes the holder's itemView, and the constructor skips the
        // view lookups for it.
        if (footerView != null && i == TYPE_FOOTER) {
            return new LiveViewHolder(footerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_live_adapter, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            // Footer positions and foreign holders return early, which also keeps getData().get(i)
            // within the data range.
            if (TYPE_LIVE != getItemViewType(i) || !(holder instanceof LiveViewHolder)) {
                return;
            }
            SearchResultLive live = getData().get(i);
            LiveViewHolder viewHolder = (LiveViewHolder) holder;
            // Screen 0 prefers the thumbnail, then the avatar. Any other screen value prefers the
            // love cover, then the thumbnail. When both are empty, the image is cleared and the
            // default drawable is set as the background.
            if (live.getScreen() == 0) {
                if (!TextUtils.isEmpty(live.getThumb())) {
                    ImageLoaders.loadUrlWithPlaceholder(live.getThumb(), R.drawable.search_live_default, viewHolder.coverView);
                } else if (!TextUtils.isEmpty(live.getAvatar())) {
                    ImageLoaders.loadUrlWithPlaceholder(live.getAvatar(), R.drawable.search_live_default, viewHolder.coverView);
                } else {
                    viewHolder.coverView.setImageDrawable(null);
                    viewHolder.coverView.setBackgroundResource(R.drawable.search_live_default);
                }
            } else {
                if (!TextUtils.isEmpty(live.getLove_cover())) {
                    ImageLoaders.loadUrlWithPlaceholder(live.getLove_cover(), R.drawable.search_live_default, viewHolder.coverView);
                } else if (!TextUtils.isEmpty(live.getThumb())) {
                    ImageLoaders.loadUrlWithPlaceholder(live.getThumb(), R.drawable.search_live_default, viewHolder.coverView);
                } else {
                    viewHolder.coverView.setImageDrawable(null);
                    viewHolder.coverView.setBackgroundResource(R.drawable.search_live_default);
                }
            }
            if (!TextUtils.isEmpty(live.getNick())) {
                viewHolder.nickView.setText(live.getNick());
            } else {
                viewHolder.nickView.setText("");
            }

            if (!TextUtils.isEmpty(live.getTitle())) {
                viewHolder.titleView.setText(live.getTitle());
            } else {
                viewHolder.titleView.setText("");
            }
            if (!TextUtils.isEmpty(live.getCategory_name())) {
                viewHolder.categoryView.setText(live.getCategory_name());
            } else {
                viewHolder.categoryView.setText("");
            }
            ((AnimationDrawable) viewHolder.popularityIcon.getDrawable()).start();
            // An empty view count shows 0. A count that is not an integer is shown as given.
            int num = 0;
            boolean numeric = true;
            if (!TextUtils.isEmpty(live.getView())) {
                try {
                    num = Integer.parseInt(live.getView());
                } catch (NumberFormatException e) {
                    numeric = false;
                }
            }
            if (!numeric) {
                viewHolder.popularityView.setText(live.getView());
            } else if (num > 10000) {
                BigDecimal productCount2 = new BigDecimal(num);
                BigDecimal productCount3 = new BigDecimal(10000);
                viewHolder.popularityView.setText(String.valueOf(productCount2.divide(productCount3, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万"));
            } else {
                viewHolder.popularityView.setText(String.valueOf(num));
            }
            if(live.isPlay_status()){
                viewHolder.liveIcon.setVisibility(View.VISIBLE);
            }else {
                viewHolder.liveIcon.setVisibility(View.GONE);
            }
            // Listeners are recreated on each bind so that they capture the current position and
            // entry of a recycled holder.
            viewHolder.clickView.setOnClickListener(new LiveItemClickListener(this, i, live));
            viewHolder.container.setOnClickListener(new LiveRecommendClickListener(this, i, live));
            // long press opens the room directly, non-release builds only
            if (!BaseApplication.isRelease()) {
                // In release builds no long-click listener is set here.
                viewHolder.coverView.setOnLongClickListener(new LiveItemLongClickListener(i, live));
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Logs the click with LiveItemClickEventBuilder before the room opens, so the event is sent
     * even when openLiveRoom then returns early.
     */
    final void onItemClicked(int i, SearchResultLive live, View view) {
        tv.fennevel.analytics.AnalyticsClient.getInstance().trackEvent(619, new LiveItemClickEventBuilder(i, live));
        openLiveRoom(live);
    }

    /**
     * Same flow as onItemClicked with the same event id; only the builder class differs.
     */
    final void onRecommendClicked(int i, SearchResultLive live, View view) {
        tv.fennevel.analytics.AnalyticsClient.getInstance().trackEvent(619, new LiveRecommendClickEventBuilder(i, live));
        openLiveRoom(live);
    }

    private void openLiveRoom(@NonNull SearchResultLive live) {
        // A uid of 0 opens nothing, though the caller has already logged the click.
        if (live.getUid() == 0) {
            return;
        }
        // ignore repeated clicks within 800 ms
        final long now = System.currentTimeMillis();
        // With the last accepted click at 1000 ms, a click at 1700 ms is dropped and one at 1800
        // ms passes, since 1800 is no longer below 1000 + 800.
        if (lastClickTime + 800 > now) {
            return;
        }
        lastClickTime = now;
        // playerType 2 opens the recreation room with the thumbnail as portrait and fromHome true;
        // other values open a game live room. The number is concatenated into a string in both
        // cases.
        if(live.playerType == 2){
            new CoinDialogHelper
                    .LiveRoomLauncher()
                    .setAnchorUid(live.getUid())
                    .setLiveNo(""+ live.getNo())
                    .setCategoryId(live.getCategory_id())
                    .setPortraitUrl(live.getThumb())
                    .setFromHome(true)
                    .openRecreation();
        }else{
            new CoinDialogHelper
                    .LiveRoomLauncher()
                    .setAnchorUid(live.getUid())
                    .setLiveNo(""+ live.getNo())
                    .setCategoryId(live.getCategory_id())
                    .openGameLive();
        }
    }

    /**
     * Called from LiveItemClickEventBuilder.process. It writes the row index and the uid as
     * strings into the passed model and returns that same model.
     */
    static LogEventModel fillItemClickEvent(int i, SearchResultLive live, LogEventModel logEventModel) {
        logEventModel.listindex = String.valueOf(i);
        logEventModel.evtname = String.valueOf(live.getUid());
        return logEventModel;
    }

    /**
     * Fills the same two fields as fillItemClickEvent, so the two click events carry identical
     * data.
     */
    static LogEventModel fillRecommendClickEvent(int i, SearchResultLive live, LogEventModel logEventModel) {
        logEventModel.listindex = String.valueOf(i);
        logEventModel.evtname = String.valueOf(live.getUid());
        return logEventModel;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Runs after the assignment, so getItemCount already includes the footer and the reported
        // index is the footer's position. For example, 4 lives give an insert at 4.
        notifyItemInserted(getItemCount() - 1);
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {
        View clickView;
        RelativeLayout container;
        ImageView coverView;
        TextView nickView;
        TextView titleView;
        TextView categoryView;
        ImageView popularityIcon;
        TextView popularityView;
        ImageView liveIcon;

        LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            // The footer holder keeps all view fields null. Binding never reads them because
            // onBindItemViewHolder returns early for TYPE_FOOTER.
            if (itemView == footerView) {
                return;
            }
            container = (RelativeLayout) itemView.findViewById(R.id.rl_recommend);
            clickView = itemView.findViewById(R.id.item_click);
            coverView = (ImageView) itemView.findViewById(R.id.iv_item_live_cover);
            nickView = (TextView) itemView.findViewById(R.id.tv_nick);
            popularityIcon = (ImageView) itemView.findViewById(R.id.iv_popularity);
            popularityView = (TextView) itemView.findViewById(R.id.tv_item_live_popularity);
            titleView = (TextView) itemView.findViewById(R.id.tv_live_title);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_item_isLive);
            categoryView = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }

    /**
     * Unlike the click path, this skips the uid-0 check and the 800 ms throttle and always uses
     * the recreation launcher. It returns true so the press is consumed.
     */
    static final boolean onLiveLongClicked(int i, SearchResultLive live, View view) {
        ToastUtils.show("debug only");
        tv.fennevel.analytics.AnalyticsClient.getInstance().trackEvent(619, new LiveLongClickEventBuilder(i, live));
        new CoinDialogHelper
                .LiveRoomLauncher()
                .setAnchorUid(live.getUid())
                .setLiveNo("" + live.getNo())
                .setCategoryId(live.getCategory_id())
                .setPortraitUrl(live.getThumb())
                .setFromHome(true)
                .openRecreation();
        return true;
    }

    /**
     * Built the same way as the click events: the index and uid are written as strings into the
     * model, which is returned.
     */
    static LogEventModel fillLongClickEvent(int i, SearchResultLive live, LogEventModel logEventModel) {
        logEventModel.listindex = String.valueOf(i);
        logEventModel.evtname = String.valueOf(live.getUid());
        return logEventModel;
    }
}
