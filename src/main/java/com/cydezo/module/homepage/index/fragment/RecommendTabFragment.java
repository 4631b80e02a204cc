/*
 * Drives the recommended home tab, a two-column list. Its first page loads through IndexViewModel.
 * A leading banner item is lifted into a header and a search-hint item into the search bar.
 * Follow-up requests then run for banner ads, recommended anchors, material ads and noble welcome
 * data. Loading starts lazily once the fragment is visible and has its views; pull-to-refresh and
 * several bus events reload the first page, and reaching the end pages in feed items until the
 * view model reports none remaining. The items list is edited in place by every loader, and
 * reports from adapter callbacks are deduplicated through one key set that pull-to-refresh clears.
 */
package com.cydezo.module.homepage.index.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalnolia.live.tv.model.LiveAdsBannerModel;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.strategy.cache.NobleWelcomeCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.biz_webview.data.StringHolder;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.ApiServiceUData;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.dialog.OpenNotificationDialog;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.TextLinkBean;
import com.cydezo.module.homepage.event.CategoryListEvent;
import com.cydezo.module.homepage.event.HomeRefreshEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.ReloadEvent;
import com.cydezo.module.homepage.event.SearchEvent;
import com.cydezo.module.homepage.event.TabRefreshEvent;
import com.cydezo.module.homepage.event.TitleEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.IndexRecommendAdapter;
import com.cydezo.module.homepage.index.scroll.HomeScrollController;
import com.cydezo.module.homepage.index.scroll.RecommendListBuilder;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.util.LinkUtils;
import com.cydezo.module.homepage.util.ListUtils;
import com.cydezo.module.homepage.util.StatusBarUtils;
import com.cydezo.module.homepage.viewholderbinder.ItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.CommonQueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 首页「推荐」
 */
public class RecommendTabFragment extends BaseTabFragment implements View.OnClickListener, BannerViewHolder.BannerClickListener, UltraVerPagerAdapter.OnAnchorActionListener, ItemChildClickListener {
    private static final String LOG_TAG = "RecommendTabFragment";
    // 加载首页数据
    private IndexViewModel indexViewModel;
    // 预约主播
    private HomeViewModel homeViewModel;

    /**
     * 首页 Tab Header
     */
    private View headerView;

    private PreLoadMoreRecyclerView recyclerView;
    private MultiStateView stateView;
    private LinearLayout searchLayout;
    // 下拉刷新
    private SmartRefreshLayout refreshLayout;
    private List<ItemRecommend> items = new ArrayList<>();
    // 原始第一页数据
    private List<ItemRecommend> originItems = new ArrayList<>();
    private IndexRecommendAdapter adapter;
    private TextView searchText;
    private boolean userVisible;
    /**
     * Banner 广告请求是否已结束，传给 Banner Header
     */
    private boolean useLocalData = false;

    /**
     * 状态栏滚动控制
     */
    private HomeScrollController scrollPresenter;

    /**
     * 是否首次加载数据
     */
    private boolean firstLoad = true;
    /**
     * 上报过的数据
     */
    private HashSet<String> reportedKeys = new HashSet<>();

    /**
     * 贵族入场是否请求过
     */
    private boolean nobleWelcomeRequested = false;

    /**
     * Must be called before the view is created, because initView builds the scroll controller
     * only when a header has been set.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Tab index 1 is the loading state set in onBefore, where the bar gets dark icons on white.
     * Dark status bar icons are only available on the platform from API 23 (M), so older versions
     * get a translucent dark color instead. Any other index gives a transparent bar with light
     * icons.
     */
    public void refreshStatusBar() {
        if (getActivity() != null) {
            if (1 == getTabIndex()) {
                StatusBarUtils.setLightStatusBar(getActivity(), true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
                } else {
                    StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#90000000"));
                }
            } else {
                StatusBarUtils.setTransparentStatusBar(getActivity());
                StatusBarUtils.setLightStatusBar(getActivity(), false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to this fragment, so they survive configuration changes
        // together with it.
        indexViewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        setCacheView(true);
        // Registered here and unregistered in onDestroy, so bus events can arrive before initView
        // has created the views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so the banner carousel only plays while the fragment is started.
        if (adapter != null && adapter.getBanner() != null) {
            adapter.getBanner().startAutoPlay();
        }
    }

    /**
     * 延迟加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lazy loading needs both this flag and the views from initView; whichever of the two
        // calls comes last performs the first load.
        userVisible = isVisibleToUser;
        tryLoadIfVisible();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null && adapter.getBanner() != null) {
            adapter.getBanner().stopAutoPlay();
        }
        if (stateView != null) {
            stateView.reset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TabRefreshEvent event) {
        // 滚动到顶部
        recyclerView.smoothScrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CategoryListEvent event) {
        // More categories from the category list cause the whole first page to be reloaded with
        // refresh=false, not an append.
        if (event.hasMore) {
            loadRecommendList2(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StringHolder holder) {
        if (holder != null) {
            // Only holders carrying this marker text trigger a quiet first-page reload;
            // onRemoveAnchor opens its web page with the same value as markId.
            if ("10001".equals(holder.text)) {
                loadRecommendList2(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SearchEvent event) {
        // The keyword is compared with the constant cache key, and a reload runs only after the
        // first load answered and at least five minutes have passed since the last request. For
        // example, last request at second 1000 and event at 1299 does nothing, while at 1300 it
        // reloads. The reload is posted 20 ms later, after the jump to the top.
        if (getCacheKey().equals(event.keyword) && !firstLoad && isRefreshExpired()) {
            scrollToTop();
            new Handler().postDelayed(this::reload, 20);
        }
    }

    final void reload() {
        loadRecommendList2(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_index_recommend;
    }

    @Override
    public void initView() {
        recyclerView = (PreLoadMoreRecyclerView) rootView.findViewById(R.id.rv_index);
        // 网格布局, 2列
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Drag rate 0.4 moves the content less than the finger, and trigger rate 0.5 starts a
        // refresh once half the header height has been pulled.
        refreshLayout.setRefreshHeader(new QMHeader(BaseApplication.getContext()));
        refreshLayout.setDragRate(0.4F);
        refreshLayout.setHeaderTriggerRate(0.5F);
        searchText = (TextView) findViewById(R.id.tv_search);
        // The multi-state overlay sits on the root view and shows the loading, empty and reload
        // states for the whole tab.
        stateView = MultiStateView.attachTo((ViewGroup) rootView);

        // items is handed to the adapter here and afterwards only changed in place, followed by
        // adapter notifications, so the instance is never replaced.
        adapter = new IndexRecommendAdapter(getContext(), items);

        searchLayout.setOnClickListener(this);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setBinder(this);
        adapter.setPagerListener(this);
        // Each report callback of the adapter is wired to one of the report methods below, which
        // share reportedKeys for deduplication.
        adapter.setAdsBannerListener(RecommendTabFragment::reportAdsClick);
        adapter.setCategoryListener(this::reportCategoryExposure);
        adapter.setHeaderListener(this::reportTextLink);
        adapter.setLiveInfoListener(this::reportLiveRoom);
        adapter.setBannerPageListener(this::reportBanner);
        adapter.setLiveTileListener(this::reportAnchor);
        adapter.setAdsListener(this::reportAdsExposure);

        // Without a header set beforehand the controller stays null, and scrollToTop then only
        // resets the list position.
        if (rootView != null && headerView != null) {
            scrollPresenter = new HomeScrollController(this, recyclerView, rootView, headerView);
        }

        adapter.setOnItemClickListener(this::onItemClick);

        // 下拉刷新回调
        refreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(com.scwang.smartrefresh.layout.api.RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Pull progress fades the search bar and tab indicator: percent 0.3 gives alpha
                // 0.7, and from 1 upwards both are fully transparent.
                float alpha = 1f - Math.min(percent, 1f/* 搜索框透明度 */);
                searchLayout.setAlpha(alpha);
                if (getMagicIndicator() != null) {
                    getMagicIndicator().setAlpha(alpha);
                }
            }

            @Override
            public void onHeaderReleasing(com.scwang.smartrefresh.layout.api.RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // The same fade runs while releasing, so both return to full opacity as the header
                // closes.
                float alpha = 1f - Math.min(percent, 1f/* 搜索框透明度 */);
                searchLayout.setAlpha(alpha);
                if (getMagicIndicator() != null) {
                    getMagicIndicator().setAlpha(alpha);
                }
            }
        });
        // 下拉刷新
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // 加载更多
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        // 重试
        stateView.setOnClickReloadListener(this::refreshListData);
        // Covers the case where the fragment became visible before its views existed.
        tryLoadIfVisible();
    }

    /**
     * Static target for the adapter's ad-banner callback; a null ad is ignored.
     */
    final static void reportAdsClick(AdsBean adsBean) {
        if (adsBean != null) {
            AnalyticsClient.getInstance().trackEvent(2170, model -> fillAdsClickEvent(adsBean, model));
        }
    }

    final static LogEventModel fillAdsClickEvent(AdsBean bean, LogEventModel sb) {
        // evtname 广告位 id
        sb.evtname = String.valueOf(bean.getPosid());
        return sb;
    }

    /**
     * 上报分类标签曝光
     */
    final void reportCategoryExposure(List list) {
        // Collects category ids as a comma-terminated string, skipping the entry named 更多. For
        // example, ids 3 and 5 give "3,5,", which is the dedup key and, after fillCategoryEvent
        // drops the last comma, the event name "3,5".
        StringBuffer sb = new StringBuffer();
        CategoryBean bean;
        for (int i = 0; i < list.size(); i++) {
            bean = (CategoryBean) list.get(i);
            if (!"更多".equals(bean.name)) {
                sb.append(bean.cateId);
                sb.append(",");
            }
        }
        // 记录已经上报过
        if (!reportedKeys.contains(sb.toString())) {
            // An empty string is still recorded as a key but never sent, because of the length
            // check below.
            reportedKeys.add(sb.toString());
            // 上报
            if (sb.length() > 0) {
                AnalyticsClient.getInstance().trackEvent(2151, model -> fillCategoryEvent(sb, model));
            }
        }
    }

    final static LogEventModel fillCategoryEvent(StringBuffer sb, LogEventModel model) {
        // Relies on the trailing comma appended by the caller; the buffer is not empty here
        // because the caller checks its length first.
        model.evtname = sb.toString().substring(0, sb.length() - 1);
        return model;
    }

    /**
     * One key per text covers both event kinds: once a text has been sent as either click or
     * exposure, neither is sent again until reportedKeys is cleared. Texts, uids, rids, titles and
     * ad position ids all share this one set, so equal strings of different kinds suppress each
     * other.
     */
    final void reportTextLink(boolean firstA, TextLinkBean bean) {
        if (!reportedKeys.contains(bean.text)) {
            reportedKeys.add(bean.text);
            if (firstA) {
                AnalyticsClient.getInstance().trackEvent(2161, model -> fillTextLinkClick(bean, model));
            } else {
                AnalyticsClient.getInstance().trackEvent(2166, model -> fillTextLinkExposure(bean, model));
            }
        }
    }

    final static LogEventModel fillTextLinkClick(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    final static LogEventModel fillTextLinkExposure(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    final void reportLiveRoom(boolean firstA, LiveRoomInfoBean liveRoom, int position) {
        // Deduplicated by anchor uid for both events; firstA picks 2620, otherwise 2597 is sent.
        if (!reportedKeys.contains(String.valueOf(liveRoom.uid))) {
            reportedKeys.add(String.valueOf(liveRoom.uid));
            if (firstA) {
                AnalyticsClient.getInstance().trackEvent(2620, model -> fillLiveRoomClick(liveRoom, model));
            } else {
                AnalyticsClient.getInstance().trackEvent(2597, model -> fillLiveRoomExposure(liveRoom, model));
            }
        }
    }

    final static LogEventModel fillLiveRoomClick(LiveRoomInfoBean bean, LogEventModel model) {
        model.evtname = String.valueOf(bean.uid); // 主播uid
        // Only the v7 value distinguishes this from fillLiveRoomExposure, which sets "6".
        model.v7 = "5";
        model.v8 = String.valueOf(bean.category_id); // 频道id
        model.listindex = String.valueOf(bean.index); // 列表位置
        return model;
    }

    final static LogEventModel fillLiveRoomExposure(LiveRoomInfoBean bean, LogEventModel model) {
        model.evtname = String.valueOf(bean.uid); // 主播uid
        model.v7 = "6";
        model.v8 = String.valueOf(bean.category_id); // 频道id
        model.listindex = String.valueOf(bean.index); // 列表位置
        return model;
    }

    /**
     * 上报 Banner 曝光
     */
    final void reportBanner(BannerData data) {
        // Deduplicated by banner title, so banners sharing a title are reported once.
        if (!reportedKeys.contains(data.title)) {
            reportedKeys.add(data.title);
            AnalyticsClient.getInstance().trackEvent(2149, model -> fillBannerEvent(data, model));
        }
    }

    final static LogEventModel fillBannerEvent(BannerData bean, LogEventModel evt) {
        evt.evtname = bean.title;
        evt.imgid = bean.unique_id; // 图片id
        return evt;
    }

    /**
     * 上报推荐主播事件
     *
     * @param bean 推荐主播
     */
    final void reportAnchor(RecommendAnchorBean bean) {
        // Keyed by rid, while the event itself carries the title.
        if (!reportedKeys.contains(bean.rid)) {
            reportedKeys.add(bean.rid);
            AnalyticsClient.getInstance().trackEvent(2168, model -> fillAnchorEvent(bean, model));
        }
    }

    final static LogEventModel fillAnchorEvent(RecommendAnchorBean bean, LogEventModel model) {
        model.evtname = bean.title;
        return model;
    }

    final void reportAdsExposure(AdsBean adsBean) {
        if (adsBean != null) {
            // 每个广告 ID 只上报一次
            if (!reportedKeys.contains(String.valueOf(adsBean.getPosid()))) {
                reportedKeys.add(String.valueOf(adsBean.getPosid()));
                AnalyticsClient.getInstance().trackEvent(2171, model -> fillAdsExposureEvent(adsBean, model));
            }
        }
    }

    final static LogEventModel fillAdsExposureEvent(AdsBean bean, LogEventModel evt) {
        // evtname 广告位 id
        evt.evtname = String.valueOf(bean.getPosid());
        return evt;
    }

    final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Types 0, 1 and 2 hold a LiveRoomInfoBean and type 6 an ItemLiveInfoHeader; a click on
        // any other type does nothing.
        ItemRecommend item = items.get(position);
        if (item.type == 0
                || item.type == 2
                || item.type == 1) { // 直播间
            LiveRoomInfoBean roomInfoBean = (LiveRoomInfoBean) item.data;
            // 埋点
            String v7;
            // v7 is "5" when the room needs its category name and "6" otherwise. Event 2164 also
            // requires a non-empty category name, so a room with need_category_name but an empty
            // name sends 2596 with v7 "5".
            if (roomInfoBean.need_category_name) {
                v7 = "5";
            } else {
                v7 = "6";
            }
            String v8 = String.valueOf(roomInfoBean.category_id); // 频道id
            if (roomInfoBean.need_category_name && !TextUtils.isEmpty(roomInfoBean.category_name)) {
                AnalyticsClient.getInstance().trackEvent(2164, model -> fillLiveRoomClickWithType(roomInfoBean, v7, v8, model));
            } else {
                AnalyticsClient.getInstance().trackEvent(2596, model -> fillLiveRoomExposureWithType(roomInfoBean, v7, v8, model));
            }
            // 娱乐直播间
            if (roomInfoBean.playerType == 2) {
                // playerType 2 opens the recreation room with the thumbnail as portrait; any other
                // player type opens the game live room. Both read entries 0 and 1 of
                // getLineEncryptSrc() as play and encrypted URLs, so it must return at least two
                // elements.
                new LiveRoomLauncher().setAnchorUid(roomInfoBean.uid)
                        .setLiveNo(roomInfoBean.no)
                        .setCategoryId(roomInfoBean.category_id)
                        .setPlayUrl(roomInfoBean.getLineEncryptSrc()[0])
                        .setEncryptUrl(roomInfoBean.getLineEncryptSrc()[1])
                        .setPortraitUrl(roomInfoBean.thumb)
                        .setFromHome(true)
                        .openRecreation();
            } else {
                new LiveRoomLauncher().setAnchorUid(roomInfoBean.uid)
                        .setLiveNo(roomInfoBean.no)
                        .setCategoryId(roomInfoBean.category_id)
                        .setPlayUrl(roomInfoBean.getLineEncryptSrc()[0])
                        .setEncryptUrl(roomInfoBean.getLineEncryptSrc()[1])
                        .openGameLive();
            }
        } else if (item.type == 6) { // 娱乐频道
            AnalyticsClient.getInstance().trackEvent(2598);
            // 娱乐频道
            ItemLiveInfoHeader itemLiveInfoHeader = (ItemLiveInfoHeader) item.data;
            // The channel page always receives type "1".
            String ratio = "1";
            ARouter.getInstance().build("/homepage/recreation/concrete")
                    .withString("title", itemLiveInfoHeader.name)
                    .withString("slug", itemLiveInfoHeader.slug)
                    .withString("type", String.valueOf(ratio))
                    .withString("cateId", itemLiveInfoHeader.id + "")
                    .navigation();
        }
    }

    final static LogEventModel fillLiveRoomClickWithType(LiveRoomInfoBean liveRoom, String v7, String v8, LogEventModel model) {
        model.evtname = String.valueOf(liveRoom.uid); // 主播uid
        model.v7 = v7;
        model.v8 = v8;
        model.listindex = String.valueOf(liveRoom.index); // 列表位置
        return model;
    }

    final static LogEventModel fillLiveRoomExposureWithType(LiveRoomInfoBean liveRoom, String v7, String v8, LogEventModel model) {
        model.evtname = String.valueOf(liveRoom.uid); // 主播uid
        model.v7 = v7;
        model.v8 = v8;
        model.listindex = String.valueOf(liveRoom.index); // 列表位置
        return model;
    }

    /**
     * Clearing reportedKeys lets every item be reported again after a pull-to-refresh. The reload
     * passes refresh=false, so no loading overlay is shown.
     */
    final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadRecommendList2(false);
        EventBus.getDefault().post(new ListRefreshEvent(0));
        reportedKeys.clear();
    }

    final void onLoadMore(PreLoadMoreRecyclerView recyclerView) {
        loadMore();
    }

    /**
     * Used by the reload button; unlike onRefresh it shows the loading overlay and keeps
     * reportedKeys.
     */
    final void refreshListData() {
        EventBus.getDefault().post(new ListRefreshEvent(0));
        loadRecommendList2(true);
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // The change button swaps live rooms in place through changeRecommend; the all-live button
        // only posts ReloadEvent for other subscribers.
        if (view.getId() == R.id.tv_change) {
            AnalyticsClient.getInstance().trackEvent(2162);
            changeRecommend();
        } else if (view.getId() == R.id.ll_all_live) {
            AnalyticsClient.getInstance().trackEvent(2163);
            EventBus.getDefault().post(new ReloadEvent());
        }
    }

    @Override
    public void scrollToTop() {
        Logger.log(LOG_TAG, (Object) "scrollToTop");
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (scrollPresenter != null) {
            scrollPresenter.restoreTopBar();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 对用户可见时尝试加载数据
     */
    private void tryLoadIfVisible() {
        // A non-null recyclerView means initView has run. Loading happens only while items is
        // empty, so after a successful first page later visibility changes do nothing.
        if (recyclerView != null && userVisible && ListUtils.isListEmpty(items)) {
            loadRecommendList2(true);
        }
    }

    /**
     * 加载推荐数据
     *
     * @param refresh 是否第一次刷新
     */
    private void loadRecommendList2(boolean refresh) {
        // Reset before each request so the banner header added from the first page is told the ads
        // result is still pending; loadAdsBanner sets it to true again. The refresh time below is
        // saved in seconds at request time, not on success, so isRefreshExpired measures the time
        // since the last attempt.
        useLocalData = false;
        // 记录刷新时间
        PreferenceHelper.getInstance("timeout_refresh").putLong(getCacheKey(), (System.currentTimeMillis() / 1000));

        indexViewModel.fetchRecommend().subscribe(new ApiSubscriber<List<ItemRecommend>>() {
            @Override
            public void onSuccess(@NonNull List<ItemRecommend> list) {
                onRecommendLoaded(list);
            }

            @Override
            public void onBefore() {
                super.onBefore();
                // Only initial and retry loads show the overlay; pulls, bus events and reloads
                // keep the current list visible.
                if (refresh) {
                    stateView.setShowLoading(true); // 加载动画
                    setTabIndex(1); // 加载状态
                    // 修改系统状态栏颜色
                    StatusBarUtils.setLightStatusBar(getActivity(), true);
                }
            }

            public void onRecommendLoaded(@NonNull List<ItemRecommend> response) {
                // Set on success and on failure, so SearchEvent reloads become possible after the
                // first answer of either kind.
                firstLoad = false;
                // A new first page resets paging. The no-more flag and footer from the previous
                // page are removed, and indexViewModel.resetRemainingFeeds() runs below.
                refreshLayout.finishRefresh();
                recyclerView.setNoMoreData(false);
                adapter.removeAllFooterView();
                items.clear();
                items.addAll(response);
                // originItems keeps the unmodified page, including a leading banner item, which
                // loadAdsBanner reads after it has been removed from items.
                originItems.clear();
                originItems.addAll(response);
                // A leading type 7 item becomes a header rather than a grid cell, so it leaves
                // items. Here the header gets useLocalData false; loadAdsBanner adds it again once
                // the ads result is known.
                ItemRecommend banner = items.isEmpty() ? null : items.get(0);
                if (banner != null && 7 == banner.type) { // Banner
                    items.remove(0);
                    // 添加 HeaderView
                    adapter.addBannerHeader(banner, RecommendTabFragment.this, useLocalData);
                }
                // 搜索框提示语
                for (ItemRecommend item : items) {
                    // Only the first type 11 item is used, and it is removed even when its text is
                    // empty. The break right after remove is required, because continuing a
                    // for-each loop after removing from the list throws
                    // ConcurrentModificationException.
                    if (11 == item.type) {
                        Recommend.SearchKey searchObj = (Recommend.SearchKey) item.data;
                        if (searchObj != null && !TextUtils.isEmpty(searchObj.text)) {
                            searchText.setText(searchObj.text);
                            EventBus.getDefault().post(new TitleEvent(searchObj.text));
                        }
                        items.remove(item);
                        break;
                    }
                }
                recyclerView.setAdapter(adapter);

                // A page left empty after removing the banner and search items shows the empty
                // state, whether or not this is a refresh.
                if (items.size() <= 0) {
                    stateView.showNoData("暂时还没有直播内容", true);
                } else if (refresh) {
                    stateView.hide();
                    // The listener fires only on a refresh load that produced content.
                    if (listener != null) {
                        listener.onLoaded();
                    }
                    View recommendSearch = findViewById(R.id.ll_search);
                    ImageView recommendSearchView = (ImageView) recommendSearch.findViewById(R.id.iv_search);
                    TextView recommendSearchText = (TextView) recommendSearch.findViewById(R.id.tv_search);
                    View headerSearch = findViewById(R.id.fl_search_parent);
                    /* 修改搜索框*/
                    recommendSearch.setBackgroundResource(R.drawable.module_homepage_shape_index_search_white);
                    recommendSearchView.setImageResource(R.drawable.module_homepage_ic_home_search_white);
                    recommendSearchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.white));
                    headerSearch.setBackgroundColor(Color.TRANSPARENT);
                    //  沉浸式状态
                    if (userVisible) {
                        // The status bar is only changed while this tab is visible to the user.
                        StatusBarUtils.setTransparentStatusBar(getActivity());
                        StatusBarUtils.setLightStatusBar(getActivity(), false);
                    }
                    setTabIndex(0);
                }
                // 加载 Banner
                loadAdsBanner();
                // 加载推荐主播
                loadAnchors();
                // These follow-up loads, together with the two above, run after every successful
                // first page. loadAnchors starts loadMaterialAds itself, so ads are placed only
                // after the anchor item exists.
                loadNobleWelcome();
                // 重置剩余记录数
                indexViewModel.resetRemainingFeeds();
                EventBus.getDefault().post(new HomeRefreshEvent());
            }

            @Override
            public void onFail(Throwable e) {
                ErrorReporter.getInstance().reportEventDetail(9034, "首页推荐页列表异常", "RecommendTabFragment $ loadRecommendList()", e);
                firstLoad = false;
                EventBus.getDefault().post(new HomeRefreshEvent());
                refreshLayout.finishRefresh();
                // With no content the reload state is shown; with an existing list the list stays
                // and only a toast appears.
                if (items == null || items.size() <= 0) {
                    stateView.setShowReload(true);
                } else {
                    stateView.hide();
                    ToastUtils.show("网络状况不佳");
                }
            }
        });
    }

    /**
     * 加载普通素材
     */
    private void loadMaterialAds() {
        // The same config switch gates material ads here and the ADS banner request.
        if (!RoomAppConfig.getInstance().isAutoPlayEnabled()) {
            return;
        }
        indexViewModel.fetchHomeAds().subscribe(new ApiSubscriber<List<ItemRecommend>>() {
            @Override
            public void onSuccess(@NonNull List<ItemRecommend> list) {
                onAdsLoaded(list);
            }

            // 加载普通素材
            public void onAdsLoaded(@NonNull final List<ItemRecommend> response) {

                // Each response item must hold an AdsBean with at least one material, whose
                // getAdsIndex() counts type 4 and 6 items. For example, adsIndex 2 with item types
                // [4,4,5]: j=0 and j=1 count to 2, then at j=2 the ad is inserted at 2. adsIndex 0
                // skips to the first type 4 or 6 item and inserts after it. If the scan ends
                // before passing the counted item, the ad is not inserted.
                for (int i = 0; i < response.size(); i++) {
                    AdsBean.MaterialBean materialBean = ((AdsBean) response.get(i).data).getMaterial().get(0);
                    int index = 0; // 已经过的类型 4、6 条目数
                    for (int j = 0; j < items.size(); j++) {
                        if (materialBean.getAdsIndex() != 0 && index != materialBean.getAdsIndex()) {
                            if (4 == items.get(j).getItemType()
                                    || 6 == items.get(j).getItemType()) {
                                index++;
                            }
                        } else {
                            if (items.size() > j && items.get(j).getItemType() == 10) {
                                // A type 10 anchor item at the insertion point stays directly
                                // above the ad.
                                items.add(j + 1, response.get(i));
                            } else if (index > 0) {
                                items.add(j, response.get(i));
                            } else {
                                if (4 != items.get(j).getItemType() && 6 != items.get(j).getItemType()) {
                                    continue;
                                }
                                if (items.size() > j + 1 && items.get(j + 1).getItemType() == 10) {
                                    items.add(j + 2, response.get(i));
                                } else {
                                    items.add(j + 1, response.get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // After an insert, every ad other than the second stops scanning and
                            // moves on to the next ad. The second ad ends the whole callback, so a
                            // third ad is only reached if the second was never inserted.
                            if (i != 1) {
                                break;
                            }
                            if (i == 1) {
                                return;
                            }
                        }
                    }
                }

            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }
        });
    }

    /**
     * 加载推荐主播数据
     * 加载完成后将主播数据插入 RecyclerView
     */
    private void loadAnchors() {
        indexViewModel.fetchAnchors("10001").subscribe(new ApiSubscriber<GeneralResponse<List<RecommendAnchorBean>>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<List<RecommendAnchorBean>> response) {
                onAnchorsLoaded(response);
            }

            public void onAnchorsLoaded(@NonNull GeneralResponse<List<RecommendAnchorBean>> response) {
                // 在第一个类型为 4 的条目后插入推荐主播
                for (int i = 0; i < items.size(); i++) {
                    if (4 == items.get(i).type
                            && response.data != null
                            && response.data.size() > 0) {
                        // The anchor list becomes a single type 10 item after the first type 4
                        // item, which loadMaterialAds uses as a placement anchor.
                        adapter.addData(i + 1, new ItemRecommend(10, response.data));
                        break;
                    }
                }
                // Called on success and on failure, so material ads load whether or not anchors
                // arrived.
                loadMaterialAds();
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                loadMaterialAds();
            }
        });
    }

    /**
     * 加载贵族数据
     * 只有在贵族数据未加载完毕的情况下才允许加载
     */
    private void loadNobleWelcome() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The flag is set only when a network request is sent. While the manager already holds a
        // list, the cached data is applied again on every first-page load.
        if (!nobleWelcomeRequested) {
            // noble is true when the cached weight is 0 or below, and it is passed unchanged to
            // NobleWelcomeCache.
            boolean noble = UserInfoCache.getNobleWeight() <= 0;
            if (UserResourcesManager.getInstance().hasNobleWelcomeList()) {
                Logger.logFormat(LOG_TAG, "UserResourcesManager: hasFetchedNobleWelcome");
                NobleWelcomeCache.updateNobleWelcome(activity, UserResourcesManager.getInstance().nobleWelcomeList, noble);
            } else {
                Logger.logFormat(LOG_TAG, "UserResourcesManager: not hasFetchedNobleWelcome");
                Map<String, String> params = new CommonQueryBuilder()
                        .putCate("nobleman_welcome")
                        .getParams();

                // Errors go to onNobleWelcomeError and are dropped. The flag is set at send time,
                // so a failed request is not retried by later loads.
                new ApiMigrater(this).addDisposable(
                        ApiFactory.create(ApiServiceUData.class)
                                .getNobleWelcomeData(params)
                                .subscribe(response -> handleNobleData(noble, response), RecommendTabFragment::onNobleWelcomeError));

                nobleWelcomeRequested = true;
            }

        }
    }


    final void handleNobleData(boolean noble, GeneralUdataResponse response) throws Exception {
        // Storing a non-empty list in UserResourcesManager makes later loadNobleWelcome calls take
        // the cached branch; an empty or null list changes nothing.
        List list = (List) response.getData();
        if (list != null && !list.isEmpty()) {
            UserResourcesManager.getInstance().setNobleWelcomeList(list);
            NobleWelcomeCache.updateNobleWelcome(getActivity(), list, noble);
        }
    }

    /**
     * 加载 ADS Banner
     */
    private void loadAdsBanner() {
        // 如果开关关闭，直接加载本地数据
        if (!RoomAppConfig.getInstance().isAutoPlayEnabled()) {
            // With the switch off no ads request is made, and the banner from the unmodified first
            // page is re-added as the final header.
            useLocalData = true;
            ItemRecommend item = originItems.isEmpty() ? null : originItems.get(0);
            if (item != null && 7 == item.type) { // Banner
                adapter.addBannerHeader(item, this, useLocalData);
            }
            return;
        }
        indexViewModel.fetchLiveAdsBanner().subscribe(new ApiSubscriber<LiveAdsBannerModel>() {
            @Override
            public void onSuccess(@NonNull LiveAdsBannerModel liveAdsBannerModel) {
                onLiveAdsBannerLoaded(liveAdsBannerModel);
            }

            public void onLiveAdsBannerLoaded(@NonNull LiveAdsBannerModel liveAdsBannerModel) {
                useLocalData = true;
                // injectBannerAds must return a non-empty list; the header is replaced only when
                // its head item is type 7.
                ItemRecommend banner = RecommendListBuilder.injectBannerAds(originItems, liveAdsBannerModel).get(0);
                if (7 == banner.type) { // Banner
                    // 添加 HeaderView
                    adapter.addBannerHeader(banner, RecommendTabFragment.this, useLocalData);
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // 接口访问失败，加载本地数据
                useLocalData = true;
                // On failure the same local fallback is used as with the switch off.
                ItemRecommend item = originItems.isEmpty() ? null : originItems.get(0);
                if (item != null && 7 == item.type) { // Banner
                    adapter.addBannerHeader(item, RecommendTabFragment.this, useLocalData);
                }
            }
        });
    }

    /**
     * 刷新列表 RecyclerView
     */
    private void changeRecommend() {
        indexViewModel.loadMoreRecommend().subscribe(new ApiSubscriber<List<ItemRecommend>>() {
            @Override
            public void onSuccess(@NonNull List<ItemRecommend> list) {
                onRecommendMerged(list);
            }

            public void onRecommendMerged(@NonNull List<ItemRecommend> response) {
                // 合并列表数据
                RecommendListBuilder.mergeLiveRoomItems(items, response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.log(e);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        indexViewModel.fetchFeed().subscribe(new ApiSubscriber<List<ItemRecommend>>() {
            @Override
            public void onSuccess(@NonNull List<ItemRecommend> list) {
                onMoreLoaded(list);
            }

            public void onMoreLoaded(@NonNull List<ItemRecommend> response) {
                // Feed items are appended after everything, including inserted anchor and ad
                // items.
                items.addAll(response);
                adapter.notifyDataSetChanged();
                // Load-more is re-enabled after each page. At zero remaining feeds, the no-more
                // flag and footer stop further requests until a new first page clears them.
                recyclerView.enableLoadMore();
                if (indexViewModel.getRemainingFeeds() == 0) { // 不再加载更多时添加视图
                    recyclerView.setNoMoreData(true);
                    adapter.addNoMoreFooter(getContext());
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // A failed page also ends paging, the same as reaching zero remaining feeds.
                recyclerView.setNoMoreData(true);
                adapter.addNoMoreFooter(getContext());
            }
        });
    }

    /**
     * 判断刷新是否过期（超过5分钟）
     *
     * @return true-已过期，false-未过期
     */
    private boolean isRefreshExpired() {
        // 上次刷新时间
        long lastTime = PreferenceHelper.getInstance("timeout_refresh").getLong(getCacheKey());
        // 当前时间
        long currentTime = (System.currentTimeMillis() / 1000);
        // Both times are in seconds, so 60 * 5 is five minutes.
        return currentTime - lastTime >= 60 * 5;
    }

    /**
     * 推荐主播移除
     */
    @Override
    public void onRemoveAnchor(RecommendAnchorBean bean) {
        // Tracks the event and opens the anchor's web page, with rid appended to the recommend URL
        // and device parameters added. Nothing is removed from the list here.
        AnalyticsClient.getInstance().trackEvent(2169, model -> fillAnchorClick(bean, model));
        ARouter.getInstance().build("/h5/common/webview")
                .withString("web", LinkUtils.appendDeviceParams(HomePageConstants.Urls.RECOMMEND_URL + bean.rid))
                .withString("markId", "10001")
                .withBoolean("shareable", false)
                .navigation();
    }

    final static LogEventModel fillAnchorClick(RecommendAnchorBean bean, LogEventModel model) {
        model.evtname = bean.title;
        return model;
    }

    /**
     * 预约主播开播提醒
     */
    @Override
    public void onFollowAnchor(RecommendAnchorBean bean) {
        if (getActivity() == null) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(2167, model -> fillAnchorExposure(bean, model));
        // With notifications off, only the dialog is shown and no subscription is sent.
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            OpenNotificationDialog dialog = new OpenNotificationDialog(getActivity());
            dialog.show();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("rid", bean.rid);
            map.put("dev", LinkUtils.getPushId());
            map.put("client", 1);
            map.put("platform", Build.BRAND);
            map.put("device", DeviceUtils.getPushToken());
            homeViewModel.subscribe(map).subscribe(new ApiSubscriber<GeneralResponse>() {
                @Override
                public void onSuccess(@NonNull GeneralResponse response) {
                    onFollowResponse(response);
                }

                public void onFollowResponse(@NonNull GeneralResponse response) {
                    ToastUtils.show("预约成功，主播开播时您将会收到提醒");
                    // On success the anchor card is removed from the adapter; on failure only the
                    // error message is shown.
                    adapter.removeAnchor(bean);
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    ToastUtils.show(e.getMessage());
                }
            });
        }
    }

    final static LogEventModel fillAnchorExposure(RecommendAnchorBean bean, LogEventModel model) {
        model.evtname = bean.title;
        return model;
    }

    @Override
    public void onClick(View v) {
        // The current hint text, possibly set from a type 11 item, becomes the search keyword; an
        // empty hint passes an empty string.
        if (v.getId() == R.id.ll_search) {
            // 上报搜索点击事件
            AnalyticsClient.getInstance().trackEvent(2148);
            ARouter.getInstance().build("/search/all")
                    .withString("keyword", searchText != null && !TextUtils.isEmpty(searchText.getText()) ? searchText.getText().toString() : "")
                    .navigation();
        }
    }

    @Override
    public void onClick(BannerData data) {
        // Banners without a type are neither reported nor opened. Other banners are reported first
        // and then dispatched by type, and unknown types stop after reporting.
        if (data.type == null) {
            return;
        }
        //首页Banner图点击，触发广告信息统计
        LinkUtils.reportMonitors("click", data);
        AnalyticsClient.getInstance().trackEvent(2728, model -> fillBannerExposure(data, model));
        switch (data.type) {
            case "img":
                break;
            case "ad":
                if (!TextUtils.isEmpty(data.link)) {
                    ARouter.getInstance().build("/h5/common/webview").withString("title", data.title).withString("web", data.link).withBoolean("shareable", true).navigation();
                }
                break;
            case "app": // APP内地址
                // Malformed links and links no activity can handle are swallowed, so the click
                // then only does the reporting.
                try {
                    Uri uri = Uri.parse(data.link);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                }
                break;
            case "play": // 房间
                if (data.link_object == null) return;
                if (TextUtils.isEmpty(data.link_object.uid)) {
                    return;
                }
                // uid and category_id arrive as strings and must parse as int. A null or
                // non-numeric value throws NumberFormatException, which shows a toast instead of
                // opening the room.
                try {
                    new LiveRoomLauncher()
                            .setAnchorUid(Integer.parseInt(data.link_object.uid))
                            .setLiveNo(data.link_object.no)
                            .setCategoryId(Integer.parseInt(data.link_object.category_id)).openGameLive();
                } catch (NumberFormatException e) {
                    ToastUtils.show("房间信息有误");
                }
                break;
        }
    }

    final static LogEventModel fillBannerExposure(BannerData data, LogEventModel model) {
        model.evtname = data.title;
        model.imgid = data.unique_id; // 图片id
        return model;
    }

    // 贵族入场数据请求失败时忽略
    final static void onNobleWelcomeError(Throwable e) throws Exception {
    }

    /**
     * 加载完成回调接口
     */
    private OnRecommendLoadListener listener;

    public void setListener(OnRecommendLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the owner; onLoaded runs only after a refresh load that produced content.
     */
    public interface OnRecommendLoadListener {
        void onLoaded();
    }

    /**
     * A constant key shared by the refresh-time preference and the SearchEvent keyword check.
     */
    private String getCacheKey() {
        return "index_1001_";
    }
}
