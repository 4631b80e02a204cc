/*
 * Feeds a grid of recommendation rows, each an ItemRecommend whose type picks both its layout and
 * its binder, plus an optional fading banner header. The constructor registers type-to-layout
 * pairs and installs the span rule. convert hands every row to bindItem, which builds a fresh
 * binder on each bind and passes it the listeners stored by the setters, so a setter affects only
 * rows bound after it is called. addBannerHeader inflates the header, and initBanner fills the
 * banner and starts Glide loads whose callbacks fill the background view. loadedCount is shared by
 * the header guard and those callbacks.
 */
package com.cydezo.module.homepage.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.MyBaseMultiItemAdapter;
import com.cydezo.module.homepage.category.CategoryActivityLauncher;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.cydezo.module.homepage.listener.AdsClickListener;
import com.cydezo.module.homepage.listener.AdsShowListener;
import com.cydezo.module.homepage.listener.BannerDataListener;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;
import com.cydezo.module.homepage.listener.RecommendAnchorListener;
import com.cydezo.module.homepage.listener.TextLinkListener;
import com.cydezo.module.homepage.recreation.FadeImageView;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.util.LinkUtils;
import com.cydezo.module.homepage.viewholderbinder.AdsBinder;
import com.cydezo.module.homepage.viewholderbinder.GameCategoryBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoHeaderBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoShowingBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoSpecialBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveRefreshBinder;
import com.cydezo.module.homepage.viewholderbinder.VerInfoBannerBinder;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class IndexRecommendAdapter extends MyBaseMultiItemAdapter {

    /**
     * Kept for the adapter's lifetime and used for inflation, binders, Glide requests and
     * launching screens.
     */
    private Context context;

    private GameCategoryBinder.CategoryCallback categoryListener;
    private TextLinkListener headerListener;
    private BannerDataListener bannerPageListener;
    private RecommendAnchorListener liveTileListener;
    private LiveRoomStateListener liveInfoListener;
    private AdsShowListener adsListener;
    private AdsClickListener adsBannerListener;
    /**
     * Stays null until initBanner has run; getBanner exposes it to callers.
     */
    private Banner banner;
    private FadeImageView bannerBgView;
    private List<String> frontThumbUrls;//banner正面图
    private List<String> backThumbUrls;//banner背面图
    private List<Boolean> watermarkFlags;//banner水印控制
    private List<Drawable> drawableLists;//背面bitmap集合,即bannerBgView的数据源
    private List<Drawable> placeholderDrawables;//占位bitmap集合
    /**
     * Counts back-image loads that have finished, whether they succeeded or failed, and is set
     * back to 0 once every load has reported. addBannerHeader only builds a header while it is 0,
     * so a call made while loads are still pending is skipped.
     */
    private int loadedCount = 0;//图片加载数量
    private UltraVerPagerAdapter.OnAnchorActionListener pagerListener;

    public IndexRecommendAdapter(Context context, @Nullable List<ItemRecommend> data) {
        super(data);
        this.context = context;

        // Types 8 and 9 share one layout and, in bindItem, one binder. Type 6 has a layout but no
        // case in bindItem, so its rows are inflated and never bound.
        addItemType(5, R.layout.module_homepage_item_home_category_list);
        addItemType(4, R.layout.module_homepage_item_recommend_footer);

        addItemType(0, R.layout.module_homepage_item_live_info);
        addItemType(1, R.layout.module_homepage_item_live_info_special);
        addItemType(2, R.layout.module_homepage_item_live_info_showing);
        addItemType(3, R.layout.module_homepage_item_live_info_header);
        addItemType(6, R.layout.module_homepage_item_live_info_footer);
        addItemType(8, R.layout.module_homepage_item_live_ads_adapter);
        addItemType(9, R.layout.module_homepage_item_live_ads_adapter);
        addItemType(10, R.layout.module_homepage_item_banner_ver_adapter);

        // Installs the span rule from getSpanSize through a small delegate.
        super.setSpanSizeLookup(new IndexRecommendSpanSizeLookup(this));
    }

    public void setCategoryListener(GameCategoryBinder.CategoryCallback categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setHeaderListener(TextLinkListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setBannerPageListener(BannerDataListener bannerPageListener) {
        this.bannerPageListener = bannerPageListener;
    }


    public void setLiveTileListener(RecommendAnchorListener liveTileListener) {
        this.liveTileListener = liveTileListener;
    }

    public void setLiveInfoListener(LiveRoomStateListener liveInfoListener) {
        this.liveInfoListener = liveInfoListener;
    }

    public void setAdsListener(AdsShowListener listener) {
        this.adsListener = listener;
    }

    public void setAdsBannerListener(AdsClickListener listener) {
        this.adsBannerListener = listener;
    }

    /**
     * Live-info types 0, 1 and 2 take one span each. Every other type, and a position where
     * getItem returns null, takes two. For example, a type-3 header returns 2.
     */
    final int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        ItemRecommend item = (ItemRecommend) getItem(position);
        if (item != null) {
            if (item.type == 0 || 1 == item.type || 2 == item.type) {
                return 1;
            } else {
                return 2;
            }
        }
        return 2;
    }

    /**
     * The cast of item.data runs before hasData is checked. If data is not a List, the
     * ClassCastException is printed and no header is added.
     */
    public void addBannerHeader(ItemRecommend item, BannerViewHolder.BannerClickListener clickListener, boolean hasData) {
        try {
            if (loadedCount == 0) {
                List<BannerData> headers = (List<BannerData>) item.data;
                // The recycler view supplies layout params only; with attachToRoot false,
                // setHeaderView does the attaching.
                View headerView = LayoutInflater.from(context).inflate(R.layout.module_homepage_layout_fade_banner, getRecyclerView(), false);
                initBanner(headerView, headers, clickListener, hasData);
                super.setHeaderView(headerView);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public Banner getBanner() {
        return banner;
    }

    @Override
    public void addNoMoreFooter(Context context) {
        // The recycler view's parent supplies layout params only; the view is attached by
        // setFooterView.
        View view = LayoutInflater.from(context).inflate(R.layout.module_homepage_footer_index_recommend_no_more_data, (ViewGroup) getRecyclerView().getParent(), false);
        super.setFooterView(view);
    }

    public void setPagerListener(UltraVerPagerAdapter.OnAnchorActionListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ItemRecommend) item);
    }

    /**
     * A binder is created anew for each bind and reads the listener fields at that moment.
     */
    public void bindItem(BaseViewHolder helper, ItemRecommend entity) {
        switch (helper.getItemViewType()) {
            case 0:
                LiveInfoBinder infoBinder = new LiveInfoBinder(context);
                infoBinder.setListener(liveInfoListener);
                infoBinder.bindItem(helper, entity, true);
                break;
            case 1:
                LiveInfoSpecialBinder specialBinder = new LiveInfoSpecialBinder(context);
                specialBinder.setItemListener(liveInfoListener);
                specialBinder.bindItem(helper, entity, true);
                break;
            case 2:
                LiveInfoShowingBinder showingBinder = new LiveInfoShowingBinder(context);
                showingBinder.setItemListener(liveInfoListener);
                showingBinder.bindItem(helper, entity, true);
                break;
            case 3:
                LiveInfoHeaderBinder headerBinder = new LiveInfoHeaderBinder(context);
                headerBinder.setSource("index");
                headerBinder.setListener(headerListener);
                headerBinder.bind(helper, entity);
                break;
            case 4:
                LiveRefreshBinder refreshBinder = new LiveRefreshBinder();
                refreshBinder.bind(helper, entity);
                // The owner is passed to the refresh binder after it has bound the row.
                refreshBinder.setOwner(getBinder());
                break;
            case 5:
                GameCategoryBinder categoryBinder = new GameCategoryBinder(context, new CategoryClickListener(this));
                categoryBinder.setListener(categoryListener);
                categoryBinder.bind(helper, entity);
                break;
            case 10:
                // A type-10 row whose data is null is left unbound.
                if (entity.data != null) {
                    VerInfoBannerBinder binder = new VerInfoBannerBinder(context, pagerListener);
                    binder.setListener(liveTileListener);
                    binder.bind(helper, entity);
                }
                break;
            case 8:
            case 9:
                AdsBinder adsBinder = new AdsBinder();
                adsBinder.setClickCallback(adsBannerListener);
                adsBinder.setExposureCallback(adsListener);
                adsBinder.bind(helper, entity);
                break;
            default:
                break;
        }
    }

    /**
     * An id of -1 marks the all-categories entry, which opens the category screen with the source
     * "index". Any other id opens the concrete category route with its name, slug and cateId, the
     * last turned into a string.
     */
    final void onCategoryClick(CategoryBean categoryBean) {
        if (categoryBean.id == -1) {
            //所有分类
            AnalyticsClient.getInstance().trackEvent(2152);
            CategoryActivityLauncher.startCategoryActivity(context, true, "index");
        } else {
            //具体分类
            AnalyticsClient.getInstance().trackEvent(2150, new CategoryLogEventFiller(categoryBean));
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/homepage/recreation/concrete")
                    .withString("title", categoryBean.name)
                    .withString("slug", categoryBean.slug)
                    .withString("type", "1")
                    .withString("cateId", "" + categoryBean.cateId)
                    .navigation();
        }
    }

    /**
     * Overwrites only evtname and returns the same model instance it was given.
     */
    static final LogEventModel fillLogEvent(CategoryBean categoryBean, LogEventModel model) {
        model.evtname = categoryBean.name;
        return model;
    }

    /**
     * Without data, or for a banner slot that holds no banners, only a fixed background is shown
     * and the banner is never started. With data, the front, back and watermark lists are built in
     * the order of headers, so one index serves all three.
     */
    private void initBanner(View headerView, List<BannerData> headers, BannerViewHolder.BannerClickListener clickListener, boolean hasData) {
        banner = (Banner) headerView.findViewById(R.id.banner);
        bannerBgView = (FadeImageView) headerView.findViewById(R.id.banner_bg);

        if (!hasData || headers == null) {
            bannerBgView.setBackgroundResource(R.drawable.module_homepage_img_recommend_banner_bg);
        } else {
            frontThumbUrls = new ArrayList<>();
            backThumbUrls = new ArrayList<>();
            watermarkFlags = new ArrayList<>();
            // The watermark flag is false for a null or empty ad_log and for "0", and true for any
            // other value; for example, "1" gives true.
            for (BannerData bannerData : headers) {
                frontThumbUrls.add(bannerData.thumb_frontnew);
                backThumbUrls.add(bannerData.thumb_backnew);
                if (TextUtils.isEmpty(bannerData.ad_log)) {
                    watermarkFlags.add(false);
                } else {
                    watermarkFlags.add(!"0".equals(bannerData.ad_log)); //能显示就显示（0代表不显示）
                }
            }
            // Background loads start before the banner is configured. Their callbacks only touch
            // bannerBgView, which is already found.
            loadBannerImages(backThumbUrls);
            banner.setOnBannerListener(new BannerClickListener(clickListener, headers));
            banner.setImageLoader(new GlideImageLoader());
            banner.setWatermarks(watermarkFlags);
            // The banner shows the front images, while the back images loaded above feed
            // bannerBgView.
            banner.setImages(frontThumbUrls);
            banner.isAutoPlay(true);
            // Four seconds between automatic page changes.
            banner.setDelayTime(4000);
            banner.start();
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // drawableLists is null until loadBannerImages creates it, and it stays null
                    // if that method returned early for a destroyed activity. This guard keeps the
                    // background still until some image has been copied in.
                    if (drawableLists != null && drawableLists.size() > 0) {
                        bannerBgView.setmPosition(position);
                        bannerBgView.setmDegree(positionOffset);
                        bannerBgView.invalidate();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // The page index is used directly as an index into headers, the same list the
                    // front images were built from.
                    BannerData data = headers.get(position);

                    if (IndexRecommendAdapter.this.bannerPageListener != null) {
                        IndexRecommendAdapter.this.bannerPageListener.onBannerData(headers.get(position));
                    }
                    // Monitors are reported with "start" only when the selected banner has them.
                    if (data.monitors != null) {
                        LinkUtils.reportMonitors("start", data);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Does nothing without a listener or when the list is empty; a null entry at the clicked index
     * is skipped.
     */
    final static void onBannerClick(BannerViewHolder.BannerClickListener listener, List headers, int position) {
        if (listener != null && headers.size() > 0) {
            BannerData data = (BannerData) headers.get(position);
            if (data != null) {
                listener.onClick(data);
            }
        }
    }

    private void loadBannerImages(List<String> imageUrls) {
        // For a destroyed activity nothing is loaded, and the lists keep their earlier values.
        if (!isContextAlive(context)) return;
        drawableLists = new ArrayList<>();
        placeholderDrawables = new ArrayList<>();
        // One empty placeholder per URL is created first, so each callback can write to its own
        // index whatever order the loads finish in.
        for (String url : imageUrls) {
            placeholderDrawables.add(new BitmapDrawable());   //初始化占位图
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            // Each request carries its index, so the bitmap lands in the slot of the banner it
            // belongs to.
            Glide.with(context).load(imageUrls.get(i)).asBitmap().into(new BannerBitmapTarget(i, imageUrls));
        }
    }

    /**
     * Glide target for one back image; position is its index in urls, and urls.size() is the
     * number of callbacks to wait for.
     */
    private class BannerBitmapTarget extends SimpleTarget<Bitmap> {

        public int position;
        public List<String> urls;

        public BannerBitmapTarget(int position, List<String> urls) {
            this.position = position;
            this.urls = urls;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            loadedCount++;
            // backThumbUrls and frontThumbUrls are filled in the same loop, so their sizes match,
            // and an index valid for one is valid for the other.
            if (position < frontThumbUrls.size()) {
                placeholderDrawables.set(position, new BitmapDrawable(context.getResources(), bitmap));  //set到对应位置上去
                // drawableLists is rebuilt as a full copy, so slots not yet loaded hold empty
                // placeholders.
                drawableLists.clear();   //清空数据源
                drawableLists.addAll(placeholderDrawables);
            }
            // The view gets the list only after the last callback, success or failure. With 3 URLs
            // the count reaches 3 on whichever finishes last, and the counter then goes back to 0
            // so a later addBannerHeader is not blocked.
            if (loadedCount == urls.size()) {   //图片全部加载完成
                bannerBgView.setmDrawableLists(drawableLists); // set数据源
                bannerBgView.setmPosition(0);
                bannerBgView.invalidate();
                loadedCount = 0; //重置
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            loadedCount++;
            if (loadedCount == urls.size()) {
                // drawableLists fills only on success. If all loads fail it stays empty and the
                // fixed background is left as it was; for example, with 2 successes and 1 failure
                // the failed slot keeps its empty placeholder.
                if (!drawableLists.isEmpty()) {
                    bannerBgView.setmDrawableLists(drawableLists); // set数据源
                    bannerBgView.setmPosition(0);
                    bannerBgView.invalidate();
                }
                loadedCount = 0;
            }
        }

    }

    private boolean isContextAlive(Context context) {
        // False only for an Activity that reports being destroyed. A null context, a non-activity
        // context, or an API level below 17, where Activity.isDestroyed does not exist, all count
        // as alive.
        return context == null || !(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) context).isDestroyed();
    }

    /**
     * Removes the anchor, found by equals, from every type-10 row, not just the first one that
     * holds it.
     */
    public void removeAnchor(RecommendAnchorBean removeItem) {
        for (int i = 0; i < mData.size(); i++) {
            ItemRecommend entity = (ItemRecommend) mData.get(i);
            if (10 == entity.type && entity.data != null) {
                List<RecommendAnchorBean> beans = (List<RecommendAnchorBean>) entity.data;
                if (beans.contains(removeItem)) {
                    beans.remove(removeItem);
                }
                // A row left empty is removed, and i steps back so the row that shifts into its
                // place is still checked. For example, with rows [10(A), 10(A,B)] and A removed,
                // row 0 goes and the old row 1, now 10(B), is refreshed at index 0.
                if (beans.size() == 0) {
                    remove(i);
                    i--;
                } else {
                    // Every non-empty type-10 row is written back and refreshed, even if it did
                    // not contain the anchor.
                    entity.data = beans;
                    setData(i, entity);
                }
            }
        }

    }
}
