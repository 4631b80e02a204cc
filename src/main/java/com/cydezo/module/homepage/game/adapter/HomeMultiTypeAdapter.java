/*
 * Drives the home feed list, where each ItemInfo row carries a type code and a data payload.
 * getItemViewType reads the code, onCreateViewHolder maps codes 1 to 6 to the banner, category
 * grid, recommend feed, vertical anchor pager, ad and "no more data" holders, and bindItem gives
 * each holder only the payload. Listeners are stored through setters and handed to holders when
 * they are created, so they should be set before the list first lays out. The adapter also
 * remembers the last attached banner holder, to start and stop its auto play, and edits rows in
 * place through insert, remove and anchor removal.
 */
package com.cydezo.module.homepage.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.widget.recyclerview.BaseAdapter;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.lib.widget.recyclerview.EmptyViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemInfo;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.game.viewholder.AdsViewHolder;
import com.cydezo.module.homepage.game.viewholder.AnchorPagerViewHolder;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.cydezo.module.homepage.game.viewholder.CategoryListViewHolder;
import com.cydezo.module.homepage.game.viewholder.GameFeedViewHolder;
import com.cydezo.module.homepage.listener.AdsClickListener;
import com.cydezo.module.homepage.listener.AdsShowListener;
import com.cydezo.module.homepage.listener.BannerDataListener;
import com.cydezo.module.homepage.listener.CategoryListener;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;
import com.cydezo.module.homepage.listener.RecommendAnchorListener;
import com.cydezo.module.homepage.listener.TextLinkListener;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;

import java.util.List;

public class HomeMultiTypeAdapter extends BaseAdapter<ItemInfo, RecyclerView.ViewHolder> {
    private BannerViewHolder.BannerClickListener bannerClickListener; // 横版banner点击事件
    private CategoryListViewHolder.CategoryClickListener categoryClickListener; // 分类点击事件
    private GameFeedViewHolder.OnLiveRoomClickListener recommendClickListener; // 推荐项点击事件
    /**
     * Set once by the constructor and given to every type 4 holder.
     */
    private UltraVerPagerAdapter.OnAnchorActionListener pagerClickListener; // 主播点击事件
    /**
     * Holds the FeedClickListener set through the FeedClickListener overload of
     * setBannerClickListener. It is passed to recommend (type 3) holders as their feed click
     * callback.
     */
    private FeedClickListener categoryAdapter; // Feed点击事件
    private AdsClickListener adsClickListener;
    private AdsShowListener adsShowListener;
    private BannerDataListener bannerListener;
    private CategoryListener categoryListListener;
    private LiveRoomStateListener liveListener;
    private TextLinkListener recommendListener;
    private RecommendAnchorListener verticalBannerListener;

    /**
     * The overload is chosen by argument type: a FeedClickListener goes to recommend rows, not to
     * the banner.
     */
    public void setBannerClickListener(FeedClickListener clickListener) {
        this.categoryAdapter = clickListener;
    }

    public void setBannerClickListener(BannerViewHolder.BannerClickListener clickListener) {
        this.bannerClickListener = clickListener;
    }

    public void setCategoryClickListener(CategoryListViewHolder.CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    public void setRecommendClickListener(GameFeedViewHolder.OnLiveRoomClickListener clickListener) {
        this.recommendClickListener = clickListener;
    }

    public void setAdsClickListener(AdsClickListener clickListener) {
        this.adsClickListener = clickListener;
    }

    public void setAdsShowListener(AdsShowListener showListener) {
        this.adsShowListener = showListener;
    }

    public void setBannerListener(BannerDataListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setCategoryListListener(CategoryListener categoryListListener) {
        this.categoryListListener = categoryListListener;
    }

    public void setLiveListener(LiveRoomStateListener liveListener) {
        this.liveListener = liveListener;
    }

    public void setRecommendListener(TextLinkListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    public void setVerticalBannerListener(RecommendAnchorListener verticalBannerListener) {
        this.verticalBannerListener = verticalBannerListener;
    }

    /**
     * Unlike the other listeners, which may stay null, the pager listener is supplied at
     * construction.
     */
    public HomeMultiTypeAdapter(List<ItemInfo> data, UltraVerPagerAdapter.OnAnchorActionListener pagerClickListener) {
        super(data);
        this.pagerClickListener = pagerClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case reads the listener fields at this moment. A setter called after a holder
        // exists never reaches that holder, because the adapter does not revisit holders it has
        // already created.
        switch (viewType) {
            case 1: // 横版banner
                View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_banner_hor_adapter, parent, false);
                BannerViewHolder bannerViewHolder = new BannerViewHolder(bannerView, bannerClickListener);
                bannerViewHolder.setBannerListener(bannerListener);
                return bannerViewHolder;
            case 2: // 分类列表
                View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_home_category_list, parent, false);
                CategoryListViewHolder listViewHolder = new CategoryListViewHolder(categoryView, this.categoryClickListener);
                listViewHolder.setCategoryListener(categoryListListener);
                return listViewHolder;
            case 3: // 推荐
                View gameFeedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_home_recommend, parent, false);
                GameFeedViewHolder gameFeedViewHolder = new GameFeedViewHolder(gameFeedView, categoryAdapter, recommendClickListener);
                gameFeedViewHolder.setFeedListener(recommendListener);
                gameFeedViewHolder.setRoomListener(liveListener);
                return gameFeedViewHolder;
            case 4: // 竖版主播banner
                View anchorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_banner_ver_adapter, parent, false);
                AnchorPagerViewHolder anchorPagerViewHolder = new AnchorPagerViewHolder(anchorView, pagerClickListener);
                anchorPagerViewHolder.setAnchorListener(verticalBannerListener);
                return anchorPagerViewHolder;
            case 5: // 广告
                View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_live_ads_adapter, parent, false);
                AdsViewHolder adsViewHolder = new AdsViewHolder(adsView);
                adsViewHolder.setAdsClickListener(adsClickListener);
                adsViewHolder.setAdsShowListener(adsShowListener);
                return adsViewHolder;
            case 6: // 没有更多数据
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_layout_no_more_data, parent, false);
                // Type 6 is a static footer. Its anonymous holder's initView and bindData do
                // nothing, so the row's payload is ignored.
                return new BaseViewHolder(emptyView) {
                    @Override
                    public void initView() {

                    }

                    @Override
                    public void bindData(Object data) {

                    }
                };
            // Any unknown code gets a blank View wrapped in an EmptyViewHolder.
            default:
                View defaultView = new View(parent.getContext());
                return new EmptyViewHolder(defaultView);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int i, ItemInfo itemInfo) {
        // Holders that are not BaseViewHolder are left unbound. The holder receives itemInfo.data,
        // not the ItemInfo, so the payload must match the holder's generic type: for example, a
        // List<BannerData> for type 1.
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).bindData(itemInfo.data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When getItem returns null, the base class picks the type instead.
        ItemInfo itemInfo = getItem(position);
        if (itemInfo != null) {
            return itemInfo.getItemType();
        }
        return super.getItemViewType(position);
    }

    /**
     * Inserts a row at the position, or at the end when the list is shorter.
     */
    public void insertItem(int position, ItemInfo item) {
        // Clamps to the list end. With 3 rows, position 10 gives index 3 and the row is appended,
        // and the notification uses that real index.
        int index = Math.min(position, dataList.size());
        dataList.add(index, item);
        notifyItemInserted(index);
    }

    /**
     * position must be an existing index; the removal and the notification use the same value.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 最近附加到窗口的 BannerViewHolder
     */
    private BannerViewHolder bannerViewHolder;

    /**
     * Keeps the latest banner holder attached. The field is never cleared on detach, so
     * startBanner and stopBanner keep acting on that holder even after it scrolls away.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BannerViewHolder) {
            bannerViewHolder = (BannerViewHolder) holder;
        }
    }

    /**
     * BannerViewHolder
     * 开始自动轮播
     */
    public void startBanner() {
        // Until a banner row has been attached the field is null, and the call does nothing.
        if (bannerViewHolder != null) {
            bannerViewHolder.startAutoPlay();
        }
    }

    /**
     * BannerViewHolder
     * 停止自动轮播
     */
    public void stopBanner() {
        if (bannerViewHolder != null) {
            bannerViewHolder.stopAutoPlay();
        }
    }

    /**
     * 从列表中移除主播
     *
     * @param recommendAnchorBean 主播实体
     */
    public void removeRecommendAnchor(RecommendAnchorBean recommendAnchorBean) {
        if (dataList == null) {
            return;
        }
        // Finds the first row whose type field is 4, the vertical anchor pager code. The break
        // stops after that row, so only one such row is edited.
        for (int i = 0; i < dataList.size(); i++) {
            ItemInfo itemInfo = dataList.get(i);
            if (4 == itemInfo.type) {
                // Relies on type 4 payloads being RecommendAnchorBean lists. The anchor is removed
                // in place from the row's own list, matched by equals.
                List<RecommendAnchorBean> anchorBeans = (List<RecommendAnchorBean>) itemInfo.data;
                if (anchorBeans.contains(recommendAnchorBean)) {
                    anchorBeans.remove(recommendAnchorBean);
                }
                // With 2 anchors, removing one leaves 1, and the row is redrawn through
                // notifyItemChanged with the ItemInfo as payload. Removing the last one leaves 0,
                // and the whole row is dropped. If the anchor is not found, the row is still
                // notified.
                if (anchorBeans.size() == 0) {
                    removeItem(i);
                } else {
                    itemInfo.data = anchorBeans;
                    notifyItemChanged(i, itemInfo);
                }
                break;
            }
        }
    }

    /**
     * Callback for feed item clicks in the recommend row, giving the clicked view and its
     * FeedBean.
     */
    public interface FeedClickListener {
        void onClick(View view, FeedBean feedBean);
    }
}
