/*
 * Binds live-room search results into a RecyclerView, optionally framed by one header row at the
 * top and one footer row at the bottom. getItemCount, getItemViewType and the bind offset all work
 * out the row layout from whether headerView and footerView are set, so those three must stay in
 * agreement. Data rows show cover, nick, category, popularity and title. Their clicks log an
 * analytics event and then pass through reportPlay, which drops repeat taps within 800 ms before
 * opening the live room. Header and footer should be set through their setters so the RecyclerView
 * is told about the inserted row.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.swipeLayout.PullAdapter;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultLive;

import java.math.BigDecimal;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 搜索页面-直播Adapter
 */

public class LiveResultAdapter extends PullAdapter {

    /**
     * Robust patch hook; when an installed patch claims a method, PatchProxy hands back its result
     * and the original body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private View headerView; //头部布局
    private View footerView; //底部布局
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Time of the last click that went on to open a room, in epoch milliseconds; every row of this
     * adapter shares it for the 800 ms debounce in reportPlay.
     */
    private long lastClickTime = 0;

    public LiveResultAdapter(List<SearchResultLive> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 13034, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // With neither view set, every position is a data row. Otherwise position 0 counts as
        // header when one is set, and the last position as footer when one is set.
        if (headerView == null && footerView == null) {
            return VIEW_TYPE_ITEM;
        }
        if (headerView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // When set, the footer takes the final position: with a header and 3 data rows the count
        // is 5, so position 4 is the footer.
        if (footerView != null && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 13035, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Each view that is set adds one row to the data size; for example 10 results with both
        // header and footer give 12 rows.
        if (headerView == null && footerView == null) {
            return getData().size();
        } else if (headerView == null) {
            return getData().size() + 1;
        } else if (footerView == null) {
            return getData().size() + 1;
        } else {
            return getData().size() + 2;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, patchRedirect, false, 13036, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup: header and footer rows stretch across the
        // whole span count, while each data row takes one cell. Other layout managers are left
        // untouched.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 13048, new Class[]{int.class}, int.class);
                    if (proxyResult.isSupported) {
                        return (int) proxyResult.result;
                    }
                    if (getItemViewType(position) == VIEW_TYPE_HEADER) {
                        return gridLayoutManager.getSpanCount();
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, patchRedirect, false, 13037, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Header and footer holders wrap the very view passed to the setter instead of inflating
        // one; every other type gets a fresh row from search_item_live_adapter.
        if (headerView != null && viewType == VIEW_TYPE_HEADER) {
            return new LiveViewHolder(headerView);
        } else if (footerView != null && viewType == VIEW_TYPE_FOOTER) {
            return new LiveViewHolder(footerView);
        } else {
            // attachToRoot is false because RecyclerView adds the row to the parent itself;
            // passing the parent still lets the layout params from the XML apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_live_adapter, parent, false);
            return new LiveViewHolder(view);
        }
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, position}, this, patchRedirect, false, 13038, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a header set, the data index is one behind the adapter position to leave room for
        // it. For example, position 1 then binds getData().get(0).
        final int pos = headerView == null ? position : position - 1;
        // Any exception here is only printed, such as an out-of-range index or a failed cast. The
        // row keeps whatever was bound before the failure.
        try {
            // Only data rows are bound; header and footer holders have null view fields, so
            // touching them here would throw.
            if (getItemViewType(position) == VIEW_TYPE_ITEM && viewHolder instanceof LiveViewHolder) {
                final SearchResultLive model = (SearchResultLive) getData().get(pos);
                LiveViewHolder holder = (LiveViewHolder) viewHolder;

                // Cover choice depends on screen: 0 tries thumb, then avatar; any other value
                // tries love_cover, then thumb. When neither URL is present the image is cleared
                // and the default drawable is set as background.
                if (model.getScreen() == 0) {
                    if (!TextUtils.isEmpty(model.getThumb())) { //绑定封面图
                        ImageLoaders.loadUrlWithPlaceholder(model.getThumb(), R.drawable.search_live_default, holder.cover);
                    } else if (!TextUtils.isEmpty(model.getAvatar())) { //绑定头像
                        ImageLoaders.loadUrlWithPlaceholder(model.getAvatar(), R.drawable.search_live_default, holder.cover);
                    } else {
                        holder.cover.setImageDrawable(null);
                        holder.cover.setBackgroundResource(R.drawable.search_live_default);
                    }
                } else {
                    if (!TextUtils.isEmpty(model.getLove_cover())) {
                        ImageLoaders.loadUrlWithPlaceholder(model.getLove_cover(), R.drawable.search_live_default, holder.cover);
                    } else if (!TextUtils.isEmpty(model.getThumb())) {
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

                if (!TextUtils.isEmpty(model.getCategory_name())) {  //绑定分类名字
                    holder.categoryText.setText(model.getCategory_name());
                } else {
                    holder.categoryText.setText("");
                }

                ((AnimationDrawable) holder.popularityIcon.getDrawable()).start();

                // The popularity icon's drawable must be an AnimationDrawable, or the cast above
                // throws and the rest of the row stays unbound. An empty view string counts as 0,
                // and text that is not an integer is shown as given.
                int onlineNum = 0;
                // numeric stays true for an empty view, so onlineNum keeps 0 and the row shows
                // "0".
                boolean numeric = true;
                if (!TextUtils.isEmpty(model.getView())) {
                    try {
                        onlineNum = Integer.parseInt(model.getView());
                    } catch (NumberFormatException e) {
                        numeric = false;
                    }
                }

                if (!numeric) {
                    holder.popularityText.setText(model.getView());
                } else if (onlineNum > 10000) {  //绑定热度
                    BigDecimal p1 = new BigDecimal(onlineNum);
                    BigDecimal p2 = new BigDecimal(10000);
                    holder.popularityText.setText(String.valueOf(p1.divide(p2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万"));
                } else {
                    holder.popularityText.setText(String.valueOf(onlineNum));
                }

                if (!TextUtils.isEmpty(model.getTitle())) {  //绑定标题
                    holder.titleText.setText(model.getTitle());
                } else {
                    holder.titleText.setText("");
                }

                // The live badge follows play_status only; it is hidden for rooms not currently
                // playing.
                if (model.isPlay_status()) { //绑定直播标识
                    holder.liveIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.liveIcon.setVisibility(View.GONE);
                }

                //绑定itemClick事件
                holder.itemClick.setOnClickListener(v -> onItemClick(position, model, v));

                //绑定recommendLayout事件
                holder.recommendLayout.setOnClickListener(v -> onRecommendClick(position, model, v));

                //绑定coverLongClick事件
                if (!BaseApplication.isRelease()) holder.cover.setOnLongClickListener(v -> onCoverLongClick(position, model, v));
            }
        } catch (Exception e) {
            // Swallowing the exception keeps one malformed row from crashing the list; only the
            // printed stack trace records the failure.
            e.printStackTrace();
        }
    }


    /**
     * Holds the child views of one data row. For header and footer holders the constructor returns
     * early, leaving every field null.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout recommendLayout;
        View itemClick;
        ImageView cover; //封面
        TextView nickText; //昵称
        TextView categoryText; //分类
        ImageView popularityIcon; //热度icon
        TextView popularityText; //热度值
        TextView titleText; //标题值
        ImageView liveIcon; //直播标识

        LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            // Identity comparison with the adapter's current header and footer decides the early
            // return, so the check depends on the setters having run before the holder is created.
            if (itemView == headerView) {
                return;
            }
            if (itemView == footerView) {
                return;
            }
            recommendLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recommend);
            itemClick = itemView.findViewById(R.id.item_click);
            cover = (ImageView) itemView.findViewById(R.id.iv_item_live_cover);
            nickText = (TextView) itemView.findViewById(R.id.tv_nick);
            popularityIcon = (ImageView) itemView.findViewById(R.id.iv_popularity);
            popularityText = (TextView) itemView.findViewById(R.id.tv_item_live_popularity);
            titleText = (TextView) itemView.findViewById(R.id.tv_live_title);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_item_isLive);
            categoryText = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }

    /**
     * Reached from the recommend area of a row: logs the same analytics event as a normal item
     * click, with the row's position and uid, then tries to open the room.
     */
    final void onRecommendClick(int position, SearchResultLive live, View v) {
        AnalyticsClient.getInstance().trackEvent(619, model -> fillRecommendClickModel(position, live, model));
        reportPlay(live);
    }

    /**
     * Fills the event handed in by AnalyticsClient: listindex is the adapter position, which
     * counts the header row when one is set, and evtname is the anchor uid as text.
     */
    final static LogEventModel fillRecommendClickModel(final int position, final SearchResultLive live, LogEventModel model) {
        model.listindex = String.valueOf(position);
        model.evtname = String.valueOf(live.getUid());
        return model;
    }

    /**
     * Main row click; same logging and navigation path as onRecommendClick.
     */
    final void onItemClick(int position, SearchResultLive live, View v) {
        AnalyticsClient.getInstance().trackEvent(619, model -> fillItemClickModel(position, live, model));
        reportPlay(live);
    }

    final static LogEventModel fillItemClickModel(final int position, final SearchResultLive live, LogEventModel model) {
        model.listindex = String.valueOf(position);
        model.evtname = String.valueOf(live.getUid());
        return model;
    }

    /**
     * Only wired when BaseApplication.isRelease() is false. It shows a toast, logs the event, and
     * opens the recreation room directly, skipping the uid check and the debounce in reportPlay.
     * Returning true marks the long press as consumed.
     */
    static boolean onCoverLongClick(int position, SearchResultLive live, View v) {
        ToastUtils.show("debug only");
        AnalyticsClient.getInstance().trackEvent(619, model -> fillCoverLongClickModel(position, live, model));
        new LiveRoomLauncher()
                .setAnchorUid(live.getUid())
                .setLiveNo(live.getNo() + "")
                .setCategoryId(live.getCategory_id()).setPortraitUrl(live.getThumb()).setFromHome(false).openRecreation();
        return true;
    }

    final static LogEventModel fillCoverLongClickModel(final int position, final SearchResultLive live, LogEventModel model) {
        model.listindex = String.valueOf(position);
        model.evtname = String.valueOf(live.getUid());
        return model;
    }

    /**
     * 跳转
     */
    private void reportPlay(@NonNull SearchResultLive item) {
        if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 13039, new Class[]{SearchResultLive.class}, Void.TYPE).isSupported) {
            return;
        }
        // A uid of 0 is ignored; it neither navigates nor updates lastClickTime.
        if (item.getUid() == 0) return;

        long current = System.currentTimeMillis();
        // Debounce: after a room opens at t=1000, a tap at 1500 is dropped (1000 + 800 > 1500)
        // while one at 1900 goes through. Dropped taps do not move lastClickTime, and starting
        // from 0 the first tap passes.
        if (lastClickTime + 800 > current) {
            return;
        }
        lastClickTime = current;
        // playerType 2 opens the recreation room with the thumb as portrait image; any other value
        // opens the game-live room, as VOD when play_status is false.
        if (item.playerType == 2) {
            new LiveRoomLauncher()
                .setAnchorUid(item.getUid())
                .setLiveNo(item.getNo() + "")
                .setCategoryId(item.getCategory_id()).setPortraitUrl(item.getThumb()).setFromHome(false).openRecreation();
        } else {
            new LiveRoomLauncher()
                .setAnchorUid(item.getUid())
                .setLiveNo(item.getNo() + "")
                .setCategoryId(item.getCategory_id()).setVod(!item.isPlay_status()).openGameLive();
        }
    }

    /**
     * 设置头部布局
     */
    public void setHeaderView(View headerView) {
        if (PatchProxy.proxy(new Object[]{headerView}, this, patchRedirect, false, 13040, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is set before notifying so getItemCount already includes the header when
        // RecyclerView reacts to the insert at 0.
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * 设置底部布局
     */
    public void setFooterView(View footerView) {
        if (PatchProxy.proxy(new Object[]{footerView}, this, patchRedirect, false, 13041, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.footerView = footerView;
        // After the field is set, getItemCount() - 1 is the new footer slot; with a header and 5
        // results the count becomes 7 and position 6 is reported inserted.
        notifyItemInserted(getItemCount() - 1);
    }
}
