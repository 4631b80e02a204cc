/*
 * Shows a two-column, pull-to-refresh feed of mixed recommendation items and reports what the user
 * sees and taps to the analytics client. A full load replaces the shared items list in place, then
 * inserts a gift-rank row and a recommended-anchor row. The anchor request in turn runs ad
 * insertion, and paging appends to the same list and runs ad insertion again. Loading when the tab
 * becomes visible waits until both the view exists and the tab is visible. A background task
 * refreshes the gift rank periodically, and EventBus messages can trigger reloads that keep the
 * current content on screen.
 */
package com.cydezo.module.homepage.recreation.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.biz_webview.data.StringHolder;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.dialog.OpenNotificationDialog;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecreationRecommendBean;
import com.cydezo.module.homepage.entity.TextLinkBean;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.SearchEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.recreation.RecreationViewModel;
import com.cydezo.module.homepage.recreation.adapter.RecreationRecommendAdapter;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.recreation.entity.RecreationRecommendMultipleItem;
import com.cydezo.module.homepage.recreation.items.RecreationItemFactory;
import com.cydezo.module.homepage.util.LinkUtils;
import com.cydezo.module.homepage.util.ListUtils;
import com.cydezo.module.homepage.viewholderbinder.ItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class RecreationRecommendFragment extends BaseTabFragment implements
        BaseQuickAdapter.OnItemClickListener,
        UltraVerPagerAdapter.OnAnchorActionListener,
        ItemChildClickListener {

    private SmartRefreshLayout refreshLayout;
    private PreLoadMoreRecyclerView recyclerView;
    private MultiStateView multiStateView;
    private TimerTask refreshTask;
    /**
     * Handed to the adapter at construction; loads change its contents in place (clear plus
     * addAll, or add at an index) and never reassign the field, so the object the adapter was
     * given stays the one being edited.
     */
    private List<RecreationRecommendMultipleItem> items = new ArrayList<>();
    private RecreationRecommendAdapter recommendAdapter;
    private RecreationViewModel recreationViewModel;
    private HomeViewModel homeViewModel;
    /**
     * Together with visibleToUser, both must be true before refreshIfReady loads; they are set
     * from initView and setUserVisibleHint, which can arrive in either order.
     */
    private boolean viewCreated = false;
    private boolean visibleToUser = false;
    private RecreationRecommendBean recommendBean;
    /**
     * Keys of show events already sent, mixing live-room uids, banner titles, anchor rids,
     * text-link links and ad posids in one set, so an equal string from two kinds counts once; it
     * is cleared only on pull-to-refresh.
     */
    private HashSet<String> reportedKeys = new HashSet<>();
    private ScheduledThreadPoolManager threadPool;
    /**
     * Stays true until the first loadRecommend ends with success or failure; while true,
     * SearchEvent messages never reload.
     */
    private boolean initialLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recreationViewModel = ViewModelProviders.of(this).get(RecreationViewModel.class);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // Paired with unregister in onDestroy, so the subscriber methods stay active for the
        // fragment's whole life, even while its view is gone or the tab is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_recreation_recommend;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new QMHeader(getContext()));
        refreshLayout.setDragRate(0.4f);
        refreshLayout.setHeaderTriggerRate(0.5f);

        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.recycleView);
        // The state view wraps the root view; its reload button calls refreshList, which reloads
        // with the loading overlay.
        multiStateView = MultiStateView.wrap((ViewGroup) rootView);
        multiStateView.setOnClickReloadListener(this::refreshList);

        recommendAdapter = new RecreationRecommendAdapter(getContext(), items);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recommendAdapter);

        // Passing this routes the adapter's child clicks to onItemChildClick and anchor actions to
        // onRemoveAnchor and onFollowAnchor.
        recommendAdapter.setBinder(this);
        recommendAdapter.setAnchorListener(this);
        recommendAdapter.setOnItemClickListener(this);
        // Ad shows go to the static reportAdsShow, which sends an event every time, while the
        // first-ad listener uses reportAdsClick, which is deduplicated through reportedKeys.
        recommendAdapter.setAdsSecondListener(RecreationRecommendFragment::reportAdsShow);
        recommendAdapter.setLiveInfoListener(this::reportLiveRoomShow);
        recommendAdapter.setBannerListener(this::reportBannerShow);
        recommendAdapter.setBannerVerListener(this::reportAnchorShow);
        recommendAdapter.setHeaderListener(this::reportTextLinkShow);
        recommendAdapter.setAdsFirstListener(this::reportAdsClick);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);

        // Set before refreshIfReady so a tab already marked visible loads now; if not yet visible,
        // setUserVisibleHint triggers the load later.
        viewCreated = true;
        refreshIfReady();

        startAutoRefresh();
    }

    /**
     * Called from the state view's reload button: posts ListRefreshEvent(2) and reloads with the
     * overlay; unlike onRefresh it neither clears reportedKeys nor resets the no-more-data flag.
     */
    final void refreshList() {
        EventBus.getDefault().post(new ListRefreshEvent(2));
        loadRecommend(true);
    }

    /**
     * Sends show event 2538 with the posid on each call, without deduplication; a null bean is
     * ignored.
     */
    final static void reportAdsShow(AdsBean adsBean) {
        if (adsBean != null) {
            AnalyticsClient.getInstance().trackEvent(2538, model -> fillAdsShowEvent(adsBean, model));
        }
    }

    /**
     * Each fill helper copies bean fields into the event model and returns it; they are passed as
     * the model callback of trackEvent.
     */
    final static LogEventModel fillAdsShowEvent(AdsBean adsBean, LogEventModel model) {
        model.evtname = String.valueOf(adsBean.getPosid());
        return model;
    }

    /**
     * Reports a live-room card once per uid until the next pull-to-refresh; random picks event
     * 2533 with v7 "5", otherwise event 2606 with v7 "6". The uid is recorded before tracking, so
     * binding the same room again sends nothing. bean must be non-null, since the log line reads
     * its uid first.
     */
    final void reportLiveRoomShow(boolean random, LiveRoomInfoBean bean, int position) {
        Log.e("", "isRecommend=" + random + ",bean.uid=" + bean.uid);
        if (!reportedKeys.contains(String.valueOf(bean.uid))) {
            reportedKeys.add(String.valueOf(bean.uid));
            if (random) {
                AnalyticsClient.getInstance().trackEvent(2533, model -> fillRecommendLiveEvent(bean, position, model));
            } else {
                AnalyticsClient.getInstance().trackEvent(2606, model -> fillHotLiveEvent(bean, position, model));
            }
        }
    }

    /**
     * evtname gets the uid, v8 the category id and listindex the adapter position;
     * fillHotLiveEvent differs only in v7.
     */
    final static LogEventModel fillRecommendLiveEvent(LiveRoomInfoBean bean, int position, LogEventModel model) {
        model.evtname = String.valueOf(bean.uid);
        model.v7 = "5";
        model.v8 = String.valueOf(bean.category_id);
        model.listindex = String.valueOf(position);
        return model;
    }

    final static LogEventModel fillHotLiveEvent(LiveRoomInfoBean bean, int position, LogEventModel model) {
        model.evtname = String.valueOf(bean.uid);
        model.v7 = "6";
        model.v8 = String.valueOf(bean.category_id);
        model.listindex = String.valueOf(position);
        return model;
    }

    /**
     * The title is recorded before it is checked, so a banner with a null or empty title lands in
     * reportedKeys but never sends event 2529.
     */
    final void reportBannerShow(BannerData bannerData) {
        if (bannerData == null) return;
        if (reportedKeys.contains(bannerData.title)) return;
        reportedKeys.add(bannerData.title);
        if (!TextUtils.isEmpty(bannerData.title)) {
            AnalyticsClient.getInstance().trackEvent(2529, model -> fillBannerEvent(bannerData, model));
        }
    }

    final static LogEventModel fillBannerEvent(BannerData bannerData, LogEventModel model) {
        model.evtname = bannerData.title;
        model.imgid = bannerData.unique_id;
        return model;
    }

    /**
     * Deduplicated by rid; bean must be non-null.
     */
    final void reportAnchorShow(RecommendAnchorBean bean) {
        if (!reportedKeys.contains(bean.rid)) {
            reportedKeys.add(bean.rid);
            AnalyticsClient.getInstance().trackEvent(2536, model -> fillAnchorShowEvent(bean, model));
        }
    }

    final static LogEventModel fillAnchorShowEvent(RecommendAnchorBean bean, LogEventModel model) {
        model.evtname = bean.title;
        return model;
    }

    /**
     * Nothing is reported while hasBulletin is true, and such calls leave reportedKeys untouched,
     * so the same link can still be reported later once the flag is false.
     */
    final void reportTextLinkShow(boolean hasBulletin, TextLinkBean bean) {
        if (hasBulletin) {
            return;
        }
        if (reportedKeys.contains(bean.link)) return;
        reportedKeys.add(bean.link);
        AnalyticsClient.getInstance().trackEvent(2541, model -> fillTextLinkEvent(bean, model));
    }

    final static LogEventModel fillTextLinkEvent(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    /**
     * Sends event 2539 once per posid until the next pull-to-refresh; the key is the posid's
     * decimal string, stored in the same set as live-room uid strings.
     */
    final void reportAdsClick(AdsBean ads) {
        if (!reportedKeys.contains(String.valueOf(ads.getPosid()))) {
            reportedKeys.add(String.valueOf(ads.getPosid()));
            AnalyticsClient.getInstance().trackEvent(2539, model -> fillAdsClickEvent(ads, model));
        }
    }

    final static LogEventModel fillAdsClickEvent(AdsBean ads, LogEventModel model) {
        model.evtname = String.valueOf(ads.getPosid());
        return model;
    }

    /**
     * Pull-to-refresh clears no-more-data so paging works again, reloads with the overlay, and
     * empties reportedKeys so items send their show events again when the listeners next fire.
     */
    final void onRefresh(RefreshLayout refresh) {
        EventBus.getDefault().post(new ListRefreshEvent(2));
        recyclerView.setNoMoreData(false);
        // pull to refresh
        loadRecommend(true);
        reportedKeys.clear();
    }

    final void onLoadMore(PreLoadMoreRecyclerView view) {
        loadMore();
    }

    // 双重检测
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stores the hint and retries the first load; the same check runs at the end of initView
        // because the hint can come before or after the view exists.
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        refreshIfReady();
    }

    /**
     * Loads only when the view exists, the tab is visible and items is empty, so showing the tab
     * again after a successful load does not refetch.
     */
    private void refreshIfReady() {
        if (viewCreated && visibleToUser) {
            if (ListUtils.isListEmpty(items)) {
                loadRecommend(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each link of the chain is null-checked because the banner binder or its banner may not
        // exist yet; autoplay starts here and stops in onStop, so it runs only while the fragment
        // is started.
        if (recommendAdapter != null && null != recommendAdapter.getBannerBinder() && null != recommendAdapter.getBannerBinder().getBanner()) {
            recommendAdapter.getBannerBinder().getBanner().startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (recommendAdapter != null && null != recommendAdapter.getBannerBinder() && null != recommendAdapter.getBannerBinder().getBanner()) {
            recommendAdapter.getBannerBinder().getBanner().stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down the periodic gift-rank task and resets the state view before unregistering
        // from EventBus.
        stopAutoRefresh();
        if (multiStateView != null) {
            multiStateView.reset();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StringHolder event) {
        // Only the text "10003", the same marker onRemoveAnchor passes as markId and loadAnchors
        // passes to the view model, triggers a reload, and it is done without the loading overlay.
        if (event != null && "10003".equals(event.text)) {
            loadRecommend(false);
        }
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SearchEvent event) {
        // Reloads without the overlay only if the keyword equals getReportKey(), the first load
        // has ended, and shouldRefresh finds at least 300 seconds since the last loadRecommend; a
        // null keyword simply fails the equals check.
        if (getReportKey().equals(event.keyword)) {
            if (!initialLoad) {
                // not first time
                if (shouldRefresh()) {
                    loadRecommend(false);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Only the tv_change child acts: it sends event 2534 and merges the next batch into the
        // list.
        if (view.getId() == R.id.tv_change) {
            AnalyticsClient.getInstance().trackEvent(2534);
            loadTopCategories();
        }
    }

    @Override
    public void onRemoveAnchor(RecommendAnchorBean rec) {
        // Sends event 2535 and opens a web page built from RECOMMEND_URL plus the anchor's rid
        // with device parameters appended, passing markId "10003" and disabling sharing; nothing
        // is removed from the list here.
        AnalyticsClient.getInstance().trackEvent(2535, model -> fillAnchorTapEvent(rec, model));
        ARouter.getInstance().build("").withString("web", LinkUtils.appendDeviceParams(HomePageConstants.Urls.RECOMMEND_URL + rec.rid))
                .withString("markId", "10003")
                .withBoolean("shareable", false)
                .navigation();
    }

    final static LogEventModel fillAnchorTapEvent(RecommendAnchorBean recommendAnchorBean, LogEventModel model) {
        model.evtname = recommendAnchorBean.title;
        return model;
    }

    @Override
    public void onFollowAnchor(final RecommendAnchorBean data) {
        AnalyticsClient.getInstance().trackEvent(2537, model -> fillAnchorClickEvent(data, model));
        // With notifications off, only the dialog is shown and no subscription request is sent.
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            OpenNotificationDialog dialog = new OpenNotificationDialog(getActivity());
            dialog.show();
        } else {
            // The request map carries the anchor's rid, the push id, a client value of 1, the
            // device brand and the push token.
            Map<String, Object> params = new HashMap<>();
            params.put("", data.rid);
            params.put("dev", LinkUtils.getPushId());
            params.put("client", 1);
            params.put("platform", Build.BRAND);
            params.put("device", DeviceUtils.getPushToken());
            homeViewModel.subscribe(params).subscribe(new ApiSubscriber<GeneralResponse>() {
                @Override
                public void onSuccess(@NonNull GeneralResponse response) {
                    // On success a confirmation toast appears and the anchor is removed through
                    // the adapter's removeAnchor; on failure the error message is toasted and the
                    // row stays.
                    handleFollowResult(response);
                }

                public void handleFollowResult(@NonNull GeneralResponse response) {
                    ToastUtils.showToast("预约成功，主播开播时您将会收到提醒");
                    recommendAdapter.removeAnchor(data);
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    ToastUtils.showToast(e.getMessage());
                }
            });
        }
    }

    final static LogEventModel fillAnchorClickEvent(RecommendAnchorBean bean, LogEventModel model) {
        model.evtname = bean.title;
        return model;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position indexes the shared list; types 5, 7 and 8 carry a LiveRoomInfoBean,
        // type 6 an ItemLiveInfoHeader, and any other type is ignored.
        final RecreationRecommendMultipleItem item = items.get(position);
        if (5 == item.type ||
                8 == item.type ||
                7 == item.type) {
            final LiveRoomInfoBean bean = (LiveRoomInfoBean) item.data;
            // need_category_name chooses between event 2532 and event 2605, both keyed by uid.
            if (bean.need_category_name) {
                AnalyticsClient.getInstance().trackEvent(2532, model -> fillLiveRoomClickEvent(bean, model));
            } else {
                AnalyticsClient.getInstance().trackEvent(2605, model -> fillLiveRoomOpenEvent(bean, model));
            }
            // playerType 2 opens the recreation room and also passes the thumb and the from-home
            // flag; any other value opens the game live room. Both read entries 0 and 1 of
            // getLineEncryptSrc(), so that array must hold at least two entries.
            if (bean.playerType == 2) {
                new LiveRoomLauncher()
                        .setAnchorUid(bean.uid)
                        .setLiveNo(bean.no)
                        .setCategoryId(bean.category_id)
                        .setPlayUrl(bean.getLineEncryptSrc()[0])
                        .setEncryptUrl(bean.getLineEncryptSrc()[1])
                        .setPortraitUrl(bean.thumb)
                        .setFromHome(true)
                        .openRecreation();
            } else {
                new LiveRoomLauncher()
                        .setAnchorUid(bean.uid)
                        .setLiveNo(bean.no)
                        .setCategoryId(bean.category_id)
                        .setPlayUrl(bean.getLineEncryptSrc()[0])
                        .setEncryptUrl(bean.getLineEncryptSrc()[1])
                        .openGameLive();
            }
        } else if (6 == item.type) {
            AnalyticsClient.getInstance().trackEvent(2607);
            ItemLiveInfoHeader d = (ItemLiveInfoHeader) item.data;
            // Opens the concrete-category page for this item, passing its name, slug, a fixed type
            // "3" and its id as a string.
            ARouter.getInstance().build("/homepage/recreation/concrete")
                    .withString("title", d.name)
                    .withString("slug", d.slug)
                    .withString("type", "3")
                    .withString("cateId", "" + d.id)
                    .navigation();
        }
    }

    final static LogEventModel fillLiveRoomClickEvent(LiveRoomInfoBean bean, LogEventModel model) {
        model.evtname = String.valueOf(bean.uid);
        return model;
    }

    final static LogEventModel fillLiveRoomOpenEvent(LiveRoomInfoBean bean, LogEventModel model) {
        model.evtname = String.valueOf(bean.uid);
        return model;
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    // 点击切换按钮
    private void loadTopCategories() {
        // Fetches the view model's next page, hands both lists to RecreationItemFactory.mergeItems
        // and redraws the whole list; failures are only logged.
        recreationViewModel.loadNextPage().subscribe(new ApiSubscriber<List<RecreationRecommendMultipleItem>>() {
            @Override
            public void onSuccess(@NonNull List<RecreationRecommendMultipleItem> response) {
                handleTopCategories(response);
            }

            public void handleTopCategories(@NonNull List<RecreationRecommendMultipleItem> response) {
                RecreationItemFactory.mergeItems(items, response);
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.logException(e);
            }
        });
    }

    private void loadRecommend(final boolean refresh) {
        // Written before the request, in whole seconds under the report key, so shouldRefresh
        // measures from the last attempt whether or not it succeeded.
        PreferenceHelper.of("timeout_refresh").put(getReportKey(), System.currentTimeMillis() / 1000L);
        recreationViewModel.loadRecommend().subscribe(new ApiSubscriber<GeneralResponse<Recommend>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Recommend> response) {
                handleRecommendResponse(response);
            }

            @Override
            public void onBefore() {
                super.onBefore();
                // refresh only decides whether the loading overlay is shown; message-driven
                // reloads keep the current content visible.
                if (refresh) {
                    multiStateView.setShowLoading(true);
                }
            }

            public void handleRecommendResponse(@NonNull GeneralResponse<Recommend> response) {
                initialLoad = false;
                if (response.data != null) {
                    // This local list shadows the field, hence the qualified
                    // RecreationRecommendFragment.this.items below. A null body or an empty built
                    // list leaves the current items untouched.
                    List<RecreationRecommendMultipleItem> items = RecreationItemFactory.buildRecommendItems(response.data);
                    if (items != null && items.size() > 0) {
                        // Gift-rank and anchor rows are requested only after a non-empty replace,
                        // because each is inserted next to an item type found in the new list.
                        RecreationRecommendFragment.this.items.clear();
                        RecreationRecommendFragment.this.items.addAll(items);
                        recommendAdapter.notifyDataSetChanged();

                        // 加载成功，刷新礼物榜
                        loadGiftRank();

                        // load anchors
                        loadAnchors();
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // Reports the failure, ends the pull animation and switches the state view to its
                // reload button, which calls refreshList.
                ErrorReporter.getInstance().reportEventDetail(9036, "",
                        "RecreationRecommendFragment $ loadRecreationRecommend()", e);
                initialLoad = false;
                refreshLayout.finishRefresh();
                multiStateView.setShowReload(true);
            }

            @Override
            public void onComplete() {
                // Ends the pull animation, clears no-more-data and hides the overlay.
                super.onComplete();
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                multiStateView.hide();
            }
        });
    }

    // 加载礼物榜
    private void loadGiftRank() {
        // Inserts one type-3 row holding the whole rank list right after the first type-1 item and
        // stops there, e.g. [1, 5, 5] becomes [1, 3, 5, 5]; with null data or no type-1 item
        // nothing changes, and failures are ignored.
        recreationViewModel.loadGiftRanks().subscribe(new ApiSubscriber<GeneralResponse<List<GiftRankBean>>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<List<GiftRankBean>> response) {
                handleGiftRank(response);
            }

            public void handleGiftRank(@NonNull GeneralResponse<List<GiftRankBean>> response) {
                for (int i = 0; i < items.size(); i++) {
                    if (1 == items.get(i).type) {
                        if (response.data != null) {
                            items.add(i + 1, new RecreationRecommendMultipleItem(3, response.data));
                            recommendAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }
        });
    }

    // 加载推荐主播
    private void loadAnchors() {
        // Same pattern with type 9: a non-empty anchor list becomes one type-2 row after the first
        // type-9 item, e.g. [9, 5] becomes [9, 2, 5]. loadAds runs afterwards on success and
        // failure, so an ad placed next to that type-9 item lands after the anchor row.
        recreationViewModel.loadRecommendAnchors("10003").subscribe(new ApiSubscriber<GeneralResponse<List<RecommendAnchorBean>>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<List<RecommendAnchorBean>> response) {
                handleAnchors(response);
            }

            public void handleAnchors(@NonNull GeneralResponse<List<RecommendAnchorBean>> response) {
                for (int i = 0; i < items.size(); i++) {
                    if (9 == items.get(i).type) {
                        if (response.data != null && response.data.size() > 0) {
                            items.add(i + 1, new RecreationRecommendMultipleItem(2, response.data));
                            recommendAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }

                loadAds();
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);

                loadAds();
            }
        });
    }

    // 加载广告一
    private void loadAds() {
        // Returns early when RoomAppConfig's isAutoPlayEnabled() is false; otherwise ad items come
        // from loadHotRooms.
        if (!RoomAppConfig.getInstance().isAutoPlayEnabled()) return;
        recreationViewModel.loadHotRooms().subscribe(new ApiSubscriber<List<RecreationRecommendMultipleItem>>() {
            @Override
            public void onSuccess(@NonNull List<RecreationRecommendMultipleItem> response) {
                handleAds(response);
            }

            public void handleAds(@NonNull List<RecreationRecommendMultipleItem> response) {
                // Each item's data is cast to AdsBean and only its first material is read, so
                // every item needs an AdsBean with at least one material; that material's adsIndex
                // picks the slot.
                for (int i = 0; i < response.size(); i++) {

                    AdsBean ad = (AdsBean) response.get(i).data;
                    AdsBean.MaterialBean material = ad.getMaterial().get(0);

                    // index counts the type-9 and type-6 items passed before the slot condition
                    // holds; with adsIndex 0 the first qualifying spot is used.
                    int index = 0;
                    for (int j = 0; j < items.size(); j++) {

                        // Trace with adsIndex 2 and items [9, 5, 5, 6, 5]: j=0 counts the 9 (index
                        // 1), j=3 counts the 6 (index 2), and at j=4 the indexes match, item 4 is
                        // not type 2 and index > 0, so the ad is inserted at 4, right after the
                        // type-6 item; had item 4 been type 2 the ad would go after it, at 5.
                        if (material.getAdsIndex() == 0 || index == material.getAdsIndex()) {
                            if (items.size() > j && items.get(j).getItemType() == 2) {
                                // If the target slot holds a type-10 or type-11 item, this ad is
                                // dropped and the loop moves on to the next ad.
                                if (isSpecialItem(j + 1)) break;
                                items.add(j + 1, response.get(i));
                            } else if (index > 0) {
                                if (isSpecialItem(j)) break;
                                items.add(j, response.get(i));
                            } else if (9 == items.get(j).getItemType() || 6 == items.get(j).getItemType()) {
                                if (items.size() > j + 1 && items.get(j + 1).getItemType() == 2) {
                                    if (isSpecialItem(j + 2)) break;
                                    items.add(j + 2, response.get(i));
                                } else {
                                    if (isSpecialItem(j + 1)) break;
                                    items.add(j + 1, response.get(i));
                                }
                            } else {
                                continue;
                            }

                            // After an insertion the scan for this ad ends; once the ad at i == 1
                            // is placed the handler returns without looking at later ads.
                            recommendAdapter.notifyDataSetChanged();

                            if (i != 1) break;
                            if (i == 1) return;
                        } else {
                            if (9 == items.get(j).getItemType() || 6 == items.get(j).getItemType()) {
                                index++;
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

    // 判断该位置的 item 是否不允许插入广告
    private boolean isSpecialItem(int position) {
        // True only when position lies inside the list and holds type 10 or 11; a position at the
        // end is allowed, which lets an ad be appended.
        return items.size() > position &&
                (items.get(position).getItemType() == 10 ||
                        items.get(position).getItemType() == 11);
    }

    // 加载更多
    private void loadMore() {
        // Appends the next page; getLeftNum() of 0 ends paging and adds the no-more footer,
        // otherwise footers are removed. Load-more is re-enabled on both outcomes, and loadAds
        // then scans the whole list again.
        recreationViewModel.loadPastime().subscribe(new ApiSubscriber<List<RecreationRecommendMultipleItem>>() {
            @Override
            public void onSuccess(@NonNull List<RecreationRecommendMultipleItem> response) {
                handleMore(response);
            }

            public void handleMore(@NonNull List<RecreationRecommendMultipleItem> response) {
                // load complete
                recyclerView.enableLoadMore();
                // load more
                items.addAll(response);
                recommendAdapter.notifyDataSetChanged();
                // check if there is more data
                if (recreationViewModel.getLeftNum() == 0) {
                    recyclerView.setNoMoreData(true);
                    recommendAdapter.addNoMoreFooter(getContext());
                } else {
                    recommendAdapter.removeAllFooterView();
                }

                // load ads
                loadAds();
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.logException(e);
                // load complete
                recyclerView.enableLoadMore();

                // load ads
                loadAds();
            }
        });
    }

    private boolean shouldRefresh() {
        // Compares whole seconds: with 1000 stored, a current time of 1299 gives 299 and false,
        // while 1300 gives true.
        if ((System.currentTimeMillis() / 1000L - PreferenceHelper.of("timeout_refresh").getLong(getReportKey())) >= 300L) {
            return true;
        } else {
            return false;
        }
    }

    private void startAutoRefresh() {
        // Does nothing while both the pool and task exist; stopAutoRefresh nulls both, so a later
        // call could create them again. One pool thread is used, with a 10-second initial delay
        // and a 50-second period.
        if (threadPool == null && refreshTask == null) {
            threadPool = new ScheduledThreadPoolManager(1);
            refreshTask = new RefreshTask(this);
            threadPool.scheduleAtFixedRate(refreshTask, 10L, 50L, TimeUnit.SECONDS);
        }
    }

    private void stopAutoRefresh() {
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Fixed key shared by the refresh timestamp in preferences and the SearchEvent keyword match.
     */
    private String getReportKey() {
        return "pastime_1001_";
    }

    /**
     * Periodic task that refetches the gift rank and hands it to the adapter's updateGiftRank
     * instead of inserting a row as loadGiftRank does; it does nothing once the weakly referenced
     * fragment has been collected.
     */
    private class RefreshTask extends TimerTask {
        private WeakReference<RecreationRecommendFragment> fragmentRef;

        RefreshTask(RecreationRecommendFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentRef == null) return;
            if (fragmentRef.get() == null) return;
            recreationViewModel.loadGiftRanks().subscribe(new ApiSubscriber<GeneralResponse<List<GiftRankBean>>>() {
                @Override
                public void onSuccess(@NonNull GeneralResponse<List<GiftRankBean>> response) {
                    handleGiftRank(response);
                }

                public void handleGiftRank(@NonNull GeneralResponse<List<GiftRankBean>> response) {
                    // Null data leaves the rank as is; the log line records the update time in
                    // milliseconds.
                    if (response.data != null) {
                        Logger.logMessage("", (Object) ("" + System.currentTimeMillis()));
                        if (recommendAdapter != null) {
                            recommendAdapter.updateGiftRank(response.data);
                        }
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                }
            });
        }
    }
}
