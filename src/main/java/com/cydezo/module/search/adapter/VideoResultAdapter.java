/*
 * Binds video search results into a RecyclerView with an optional single footer row at the end.
 * getItemCount and getItemViewType both key off footerView, and since there is no header, the
 * adapter position is also the data index. Row taps log an analytics event and go through
 * reportPlay, which drops repeat taps within 800 ms and picks the horizontal or vertical VOD
 * player from the row's screen value.
 */
package com.cydezo.module.search.adapter;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.widget.swipeLayout.PullAdapter;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultLive;
import com.cydezo.module.search.model.SearchResultVideo;

import java.math.BigDecimal;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 搜索页面-视频Adapter
 */

public class VideoResultAdapter extends PullAdapter {

    /**
     * Robust patch hook; an installed patch that claims a method supplies its result and the body
     * below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private View footerView; //底部布局

    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Epoch millis of the last tap that opened a video, shared across rows for the 800 ms
     * debounce.
     */
    private long lastClickTime = 0;

    /**
     * Rows are cast to SearchResultVideo when bound. Other objects fail the cast and are skipped by
     * the catch in bind.
     */
    public VideoResultAdapter(List<SearchResultVideo> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 13098, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Without a footer every position is a data row; with one, only the final position is the
        // footer.
        if (footerView == null) {
            return VIEW_TYPE_ITEM;
        }
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 13099, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // One extra row when a footer is set: 8 results plus a footer give 9 rows, footer at
        // position 8.
        if (footerView == null) {
            return getData().size();
        } else {
            return getData().size() + 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, patchRedirect, false, 13100, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // For a GridLayoutManager the footer spans the whole row and each video takes one cell;
        // other managers keep their default layout.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 13109, new Class[]{int.class}, int.class);
                    if (proxyResult.isSupported) {
                        return (int) proxyResult.result;
                    }
                    if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Routed through createVideoViewHolder so the holder comes back typed as VideoViewHolder.
        return createVideoViewHolder(parent, viewType);
    }

    @NonNull
    public VideoViewHolder createVideoViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, patchRedirect, false, 13101, new Class[]{ViewGroup.class, int.class}, VideoViewHolder.class);
        if (proxyResult.isSupported) {
            return (VideoViewHolder) proxyResult.result;
        }
        // The footer holder wraps the view given to setFooterView; all other types inflate
        // search_item_video_adapter without attaching, leaving RecyclerView to add it.
        if (footerView != null && viewType == VIEW_TYPE_FOOTER) {
            return new VideoViewHolder(footerView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_video_adapter, parent, false);
            return new VideoViewHolder(view);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, position}, this, patchRedirect, false, 13102, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (getItemViewType(position) == VIEW_TYPE_ITEM && viewHolder instanceof VideoViewHolder) {
                // No header offset, so position indexes getData() directly.
                final SearchResultVideo model = (SearchResultVideo) getData().get(position);
                VideoViewHolder holder = (VideoViewHolder) viewHolder;

                // Both screen branches load the thumb, falling back to clearing the image and
                // showing the default drawable as background when the thumb is empty.
                if (model.getScreen() == 0) {
                    if (!TextUtils.isEmpty(model.getThumb())) { //绑定封面图
                        ImageLoaders.loadUrlWithPlaceholder(model.getThumb(), R.drawable.search_live_default, holder.cover);
                    } else {
                        holder.cover.setImageDrawable(null);
                        holder.cover.setBackgroundResource(R.drawable.search_live_default);
                    }
                } else {
                    if (!TextUtils.isEmpty(model.getThumb())) {
                        ImageLoaders.loadUrlWithPlaceholder(model.getThumb(), R.drawable.search_live_default, holder.cover);
                    } else {
                        holder.cover.setImageDrawable(null);
                        holder.cover.setBackgroundResource(R.drawable.search_live_default);
                    }
                }

                if (!TextUtils.isEmpty(model.getNick())) { //绑定昵称
                    holder.nickText.setText(model.getNick());
                } else {
                    holder.nickText.setText("");
                }

                // videoType 1 shows the clips icon and 2 the replay icon. Any other value hides
                // both icons.
                if (model.getVideoType() == 1) {  //绑定视频类型标识
                    holder.huiFangIcon.setVisibility(View.GONE);
                    holder.clipsIcon.setVisibility(View.VISIBLE);
                } else if (model.getVideoType() == 2) {
                    holder.huiFangIcon.setVisibility(View.VISIBLE);
                    holder.clipsIcon.setVisibility(View.GONE);
                } else {
                    holder.huiFangIcon.setVisibility(View.GONE);
                    holder.clipsIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(model.getTitle())) {  //绑定标题
                    holder.titleText.setText(model.getTitle());
                } else {
                    holder.titleText.setText("");
                }

                if (!TextUtils.isEmpty(model.getCategoryName())) {  //绑定分类名字
                    holder.categoryText.setText(model.getCategoryName());
                } else {
                    holder.categoryText.setText("");
                }

                // view is an int here: above 10000 it prints in 万 with one decimal, rounded half
                // up, e.g. 45678 gives 4.5678, rounded to 4.6, so "4.6万"; 10000 itself prints as
                // "10000".
                int view = model.getView();
                if (view > 10000) {  //绑定热度
                    BigDecimal p1 = new BigDecimal(view);
                    BigDecimal p2 = new BigDecimal(10000);
                    holder.popularityText.setText(String.valueOf(p1.divide(p2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万"));
                } else {
                    holder.popularityText.setText(String.valueOf(view));
                }

                //绑定时长
                holder.durationText.setText(model.getTotalTime());

                //绑定itemClick事件
                holder.itemClick.setOnClickListener(v -> onItemClick(position, model, v));

                //绑定recommendLayout事件
                holder.recommendLayout.setOnClickListener(v -> onRecommendClick(position, model, v));
            }
        } catch (Exception e) {
            // Any failure while binding is printed and swallowed, leaving the row partly bound
            // rather than crashing the list.
            e.printStackTrace();
        }
    }

    /**
     * Child views of one video row; the footer holder leaves all fields null, which is why bind
     * only touches VIEW_TYPE_ITEM rows.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout recommendLayout;
        View itemClick;
        ImageView cover; //封面
        TextView nickText; //昵称
        TextView categoryText; //分类
        TextView popularityText; //热度值
        TextView titleText; //标题值
        TextView durationText; //视频时长
        ImageView huiFangIcon; //回放标识
        ImageView clipsIcon; //视频标识

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            // Checked by identity against the footer currently set on the adapter.
            if (itemView == footerView) {
                return;
            }
            recommendLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recommend);
            itemClick = itemView.findViewById(R.id.item_click);
            cover = (ImageView) itemView.findViewById(R.id.iv_item_live_cover);
            nickText = (TextView) itemView.findViewById(R.id.tv_nick);
            popularityText = (TextView) itemView.findViewById(R.id.tv_item_live_popularity);
            titleText = (TextView) itemView.findViewById(R.id.tv_live_title);
            categoryText = (TextView) itemView.findViewById(R.id.tv_category);
            durationText = (TextView) itemView.findViewById(R.id.tv_video_time);
            huiFangIcon = (ImageView) itemView.findViewById(R.id.iv_item_isHuiFang);
            clipsIcon = (ImageView) itemView.findViewById(R.id.iv_item_videoClips);
        }
    }

    /**
     * Row tap: logs event 619 with position and uid, then tries to open the video.
     */
    final void onItemClick(int position, SearchResultVideo video, View v) {
        AnalyticsClient.getInstance().trackEvent(619, model -> fillItemClickModel(position, video, model));
        reportPlay(video);
    }

    /**
     * listindex carries the adapter position, equal to the data index here, and evtname the
     * video's uid as text.
     */
    final static LogEventModel fillItemClickModel(final int position, final SearchResultVideo video, LogEventModel model) {
        model.listindex = String.valueOf(position);
        model.evtname = String.valueOf(video.getUid());
        return model;
    }

    /**
     * Recommend-area tap; same logging and navigation as onItemClick.
     */
    final void onRecommendClick(int position, SearchResultVideo video, View v) {
        AnalyticsClient.getInstance().trackEvent(619, model -> fillRecommendClickModel(position, video, model));
        reportPlay(video);
    }

    final static LogEventModel fillRecommendClickModel(final int position, final SearchResultVideo video, LogEventModel model) {
        model.listindex = String.valueOf(position);
        model.evtname = String.valueOf(video.getUid());
        return model;
    }

    /**
     * 跳转
     */
    private void reportPlay(@NonNull SearchResultVideo item) {
        if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 13103, new Class[]{SearchResultVideo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A uid of 0 is ignored without touching lastClickTime.
        if (item.getUid() == 0) return;

        long current = System.currentTimeMillis();
        // Taps less than 800 ms after the last opened video are dropped: with lastClickTime 5000,
        // a tap at 5700 is ignored and one at 5800 opens, since 5000 + 800 is not greater than
        // 5800.
        if (lastClickTime + 800 > current) {
            return;
        }
        lastClickTime = current;
        // screen 0 opens the horizontal VOD player and any other value the vertical one; both pass
        // the uid and videoId.
        if (item.getScreen() == 0) {
            new LiveRoomLauncher().setAnchorUid(item.getUid()).setVideoId(item.getVideoId()).setJumpTypeAnchor(true).openVodHorizontal();
        } else {
            new LiveRoomLauncher().setAnchorUid(item.getUid()).setVideoId(item.getVideoId()).setJumpTypeAnchor(true).openVodVertical();
        }
    }

    /**
     * 设置底部布局
     */
    public void setFooterView(View footerView) {
        if (PatchProxy.proxy(new Object[]{footerView}, this, patchRedirect, false, 13104, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set first so getItemCount() - 1 already points at the new footer slot; with 4 results
        // that is position 4.
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }
}
