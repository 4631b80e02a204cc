/*
 * Shows a list of SearchResultVideo entries as video cards in a RecyclerView.
 * createVideoViewHolder inflates one card layout and caches its views in VideoViewHolder, and
 * bindVideoViewHolder fills cover, badges, texts, view count and duration, then attaches two fresh
 * listeners per row. A tap on clickArea runs reportVideoClick and a tap on container runs
 * reportVideoTap; each logs analytics event 619 with its own decorator and then calls
 * recordVideoView. recordVideoView opens the player, but the shared lastClickTime makes taps on
 * any row within 800 ms of the last opening do nothing.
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
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultVideo;

import java.math.BigDecimal;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class SearchVideoAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied, so the caller's later changes show only after the
     * RecyclerView is told to refresh; null is allowed and counts as no items.
     */
    private List<SearchResultVideo> videos;
    /**
     * Time in milliseconds of the last player opening, shared by every row; starting at 0 lets the
     * first opening through, because the current time is far past 800.
     */
    private long lastClickTime = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindVideoViewHolder((VideoViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType does not choose a layout; every row gets the same card.
        return createVideoViewHolder(parent, viewType);
    }

    public SearchVideoAdapter(List<SearchResultVideo> videos) {
        this.videos = videos;
    }


    @NonNull
    public VideoViewHolder createVideoViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13049, new Class[]{ViewGroup.class, Integer.TYPE}, VideoViewHolder.class);
        if (result.isSupported) {
            return (VideoViewHolder) result.result;
        }
        // attachToRoot is false because RecyclerView adds the view itself, while passing parent
        // still gives the card its layout params.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_video_adapter, parent, false);
        return new VideoViewHolder(convertView);
    }

    public void bindVideoViewHolder(@NonNull VideoViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13050, new Class[]{VideoViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null list or a position past its end throws here and is handled by the catch
            // below, leaving the holder as it was.
            SearchResultVideo video = videos.get(position);
            //数据处理
            if (video.getScreen() == 0) {
                // An empty thumb clears the drawable and shows search_live_default as background,
                // so a recycled holder does not keep the previous row's cover.
                if (!TextUtils.isEmpty(video.getThumb())) {
                    ImageLoaders.loadUrlWithPlaceholder(video.getThumb(), R.drawable.search_live_default, holder.cover);
                } else {
                    holder.cover.setImageDrawable(null);
                    holder.cover.setBackgroundResource(R.drawable.search_live_default);
                }
            } else {
                // Same cover handling as for screen 0; screen only matters later, in
                // recordVideoView.
                if (!TextUtils.isEmpty(video.getThumb())) {
                    ImageLoaders.loadUrlWithPlaceholder(video.getThumb(), R.drawable.search_live_default, holder.cover);
                } else {
                    holder.cover.setImageDrawable(null);
                    holder.cover.setBackgroundResource(R.drawable.search_live_default);
                }
            }
            // Type 1 shows the clip badge and type 2 the replay badge. Any other value hides both
            // badges.
            if (video.getVideoType() == 1) {
                holder.huifangBadge.setVisibility(View.GONE);
                holder.clipBadge.setVisibility(View.VISIBLE);
            } else if (video.getVideoType() == 2) {
                holder.huifangBadge.setVisibility(View.VISIBLE);
                holder.clipBadge.setVisibility(View.GONE);
            } else {
                holder.huifangBadge.setVisibility(View.GONE);
                holder.clipBadge.setVisibility(View.GONE);
            }
            // Empty values are set to an empty string rather than skipped, so a recycled holder
            // drops the text of the row it showed before.
            if (!TextUtils.isEmpty(video.getNick())) {
                holder.nick.setText(video.getNick());
            } else {
                holder.nick.setText("");
            }
            if (!TextUtils.isEmpty(video.getTitle())) {
                holder.title.setText(video.getTitle());
            } else {
                holder.title.setText("");
            }
            if (!TextUtils.isEmpty(video.getCategoryName())) {
                holder.category.setText(video.getCategoryName());
            } else {
                holder.category.setText("");
            }
            int view = video.getView();
            // Counts above 10000 are shown in units of 万 with one decimal, rounded half up. 12345
            // becomes 1.2345, rounded to 1.2, so "1.2万"; 15500 gives "1.6万"; 20000 gives "2.0万"
            // because the double keeps its .0; exactly 10000 is shown as "10000".
            if (view > 10000) {
                BigDecimal one = new BigDecimal(view);
                BigDecimal two = new BigDecimal(10000);
                double popularity = one.divide(two, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.popularity.setText(popularity + "万");
            } else {
                holder.popularity.setText(String.valueOf(view));
            }
            holder.duration.setText(video.getTotalTime());
            //绑定点击事件
            holder.clickArea.setOnClickListener(new VideoItemClickListener(this, position, video));
            // New listeners are built on each bind so they capture this row's position and video;
            // clickArea leads to reportVideoClick and container to reportVideoTap.
            holder.container.setOnClickListener(new VideoItemTrackClickListener(this, position, video));
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed, so fields set before it stay
            // and later ones keep the recycled holder's old values.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 响应列表项打开对应视频播放页面的简要操作
     *
     * @param index 列表项的编号
     * @param video 列表项的呈现数据
     * @param view  被点击的控件视图
     */
    final void reportVideoClick(int index, SearchResultVideo video, View view) {
        // The event is logged before recordVideoView, so a tap is logged even when the opening is
        // skipped by the 800 ms window or a zero uid; the view argument is not used.
        AnalyticsClient.getInstance().trackEvent(619, new VideoItemLogDecoratorAlt(index, video));
        recordVideoView(video);
    }

    /**
     * 填充视频项的打点日志
     *
     * @param index Grid项目的编号
     * @param video Grid项目的呈现数据
     * @param model 待填充的打点日志
     */
    static final LogEventModel fillVideoLogFields(int index, SearchResultVideo video, LogEventModel model) {
        // Mutates and returns the same model: index 3 with uid 1001 sets listindex "3" and evtname
        // "1001".
        model.listindex = String.valueOf(index);
        model.evtname = String.valueOf(video.getUid());
        return model;
    }


    /**
     * 响应视频项目推荐（追踪）的简要操作
     *
     * @param index Grid项目的编号
     * @param video Grid项目的呈现数据
     * @param view  项目的控件视图
     */
    final void reportVideoTap(int index, SearchResultVideo video, View view) {
        // Same order as reportVideoClick, but VideoItemLogDecorator fills the model through
        // fillVideoLogFieldsAlt.
        AnalyticsClient.getInstance().trackEvent(619, new VideoItemLogDecorator(index, video));
        recordVideoView(video);
    }

    /**
     * 填充视频项目推荐（追踪）的打点日志
     */
    static final LogEventModel fillVideoLogFieldsAlt(int index, SearchResultVideo video, LogEventModel model) {
        // Writes the same two fields as fillVideoLogFields, so click and tap events carry
        // identical listindex and evtname.
        model.listindex =String.valueOf(index);
        model.evtname = String.valueOf(video.getUid());
        return model;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13051, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (videos != null && videos.size() > 0) {
            return videos.size();
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 13052, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup; other layout managers are left untouched.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                //跨度尺寸查询
                @Override
                public int getSpanSize(int position) {
                    // Each card takes one span, so a row holds as many cards as the grid has
                    // spans.
                    return 1;
                }
            });
        }
    }

    /**
     * Looks up each card view once per holder so binds reuse them; an id missing from
     * search_item_video_adapter leaves its field null, and that bind fails inside the try.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        View clickArea;
        ImageView cover;
        TextView nick;
        TextView popularity;
        TextView title;
        TextView category;
        TextView duration;
        ImageView huifangBadge;
        ImageView clipBadge;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_recommend);
            clickArea = itemView.findViewById(R.id.item_click);
            cover = itemView.findViewById(R.id.iv_item_live_cover);
            nick = itemView.findViewById(R.id.tv_nick);
            popularity = itemView.findViewById(R.id.tv_item_live_popularity);
            title = itemView.findViewById(R.id.tv_live_title);
            category = itemView.findViewById(R.id.tv_category);
            duration = itemView.findViewById(R.id.tv_video_time);
            huifangBadge = itemView.findViewById(R.id.iv_item_isHuiFang);
            clipBadge = itemView.findViewById(R.id.iv_item_videoClips);
        }
    }


    private void recordVideoView(@NonNull SearchResultVideo video) {
        // A zero uid returns before the throttle, so it neither opens anything nor updates
        // lastClickTime.
        if (PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 13053, new Class[]{SearchResultVideo.class}, Void.TYPE).isSupported || video.getUid() == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // With lastClickTime 10000 and now 10500, 10800 > 10500, so nothing opens; at now 10800
        // the check fails and the player opens. lastClickTime changes only when an opening goes
        // through, so repeated taps do not extend the window.
        if (lastClickTime + 800 > now) {
            return;
        }
        lastClickTime = now;
        // screen 0 opens the horizontal player and any other value the vertical one; both pass the
        // uid, the videoId and setJumpTypeAnchor(true).
        if (video.getScreen() == 0) {
            new LiveRoomLauncher().setAnchorUid(video.getUid()).setVideoId(video.getVideoId()).setJumpTypeAnchor(true).openVodHorizontal();
        } else {
            new LiveRoomLauncher().setAnchorUid(video.getUid()).setVideoId(video.getVideoId()).setJumpTypeAnchor(true).openVodVertical();
        }
    }
}
