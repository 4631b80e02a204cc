/*
 * Shows a scrollable feed of game items that is fetched through GameViewModel once the view exists
 * and the tab is visible, then rendered by HomeMultiTypeAdapter. After each list is shown,
 * recommended anchors and ads are requested and spliced into the adapter's data. Click handlers
 * navigate through ARouter, and exposure handlers report analytics only once per key, using the
 * shared exposedKeys set until a pull-to-refresh clears it. EventBus messages can trigger reloads,
 * and a per-key fetch timestamp in preferences limits search-triggered reloads to one every 300
 * seconds.
 */
package com.cydezo.module.homepage.game;
import com.alibaba.android.arouter.launcher.ARouter;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.biz_webview.data.StringHolder;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.CategoryActivityLauncher;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.dialog.OpenNotificationDialog;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemInfo;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.TextLinkBean;
import com.cydezo.module.homepage.event.CategoryListEvent;
import com.cydezo.module.homepage.event.SearchEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.game.adapter.HomeMultiTypeAdapter;
import com.cydezo.module.homepage.listener.CategoryListener;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.util.LinkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class ListFragment extends BaseTabFragment {

    public static final String ARG_TAB = "arg_tab";

    private final String pageUri = "Android::live.example/game#lvl1=推荐&lvl2=";

    public static ListFragment newInstance() {
        return new ListFragment();
    }

    /**
     * Returns this so it can be chained after newInstance(); the callback runs at the start of
     * both reloadData and onRefresh, before the request is sent.
     */
    public ListFragment setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
        return this;
    }

    public ListFragment setTabName(String tabName) {
        this.tabName = tabName;
        return this;
    }

    /**
     * Exposes the set of already-reported exposure keys, so a caller can inspect it or share it
     * with setExposedKeys.
     */
    public HashSet<String> getExposedKeys() {
        return exposedKeys;
    }

    public void setExposedKeys(HashSet<String> exposedKeys) {
        this.exposedKeys = exposedKeys;
    }

    /**
     * Notified before a reload starts, whether it comes from the reload button or from a
     * pull-to-refresh gesture.
     */
    public interface RefreshCallback {

        void onRefreshRequested();
    }

    String TAG = "ListFragment";
    private SmartRefreshLayout refreshLayout;
    private PreLoadMoreRecyclerView recyclerView;
    HomeMultiTypeAdapter adapter;
    HomeViewModel homeViewModel;

    private MultiStateView stateView;
    private GameViewModel gameViewModel;
    /**
     * Mirror of the last list passed to showItems; it is cleared on pull-to-refresh, but the
     * adapter is built from the incoming list rather than from this field.
     */
    private List<ItemInfo> items = new ArrayList<>();
    private RefreshCallback refreshCallback;
    private String tabName;


    /**
     * One flat set holds anchor rids, text-link links, banner titles, live-room uids, ad posids
     * and joined category ids, so two different kinds of item with the same string count as one
     * exposure.
     */
    HashSet<String> exposedKeys = new HashSet<>();

    public ListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ViewModels are scoped to this fragment, so they outlive view recreation and are
        // shared by every callback below.
        gameViewModel = ViewModelProviders.of(this).get(GameViewModel.class);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

        // Registration lasts from onCreate to onDestroy, so events can arrive while the view is
        // torn down and recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter stays null until the first showItems, so banner autoplay is only started and
        // stopped once data has been shown.
        if (null != adapter) {
            adapter.startBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != adapter) {
            adapter.stopBanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_home_list;
    }

    /**
     * Reloads only when the event reports no further categories; this path shows no loading
     * overlay and does not finish the pull-to-refresh header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCate(CategoryListEvent event) {
        if (!event.hasMore)
            gameViewModel.reloadGameList().subscribe(new ApiSubscriber<List<ItemInfo>>() {
                @Override
                public void onSuccess(@NonNull List<ItemInfo> anchors) {
                    showItems(anchors);
                }

                @Override
                public void onFail(Throwable e) {
                    stateView.setShowReload(true);
                }
            });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StringHolder stringHolder) {
        // Only the "10002" marker triggers a refetch; that same marker is passed as markId when
        // onRemoveAnchor opens the web view, and it is also passed to getRecommendAnchors.
        if (stringHolder != null && "10002".equals(stringHolder.text)) {
            fetchGameList(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SearchEvent event) {
        // Refetches only when the keyword equals this tab's cache key, the first load has finished
        // (success or failure), and at least 300 seconds have passed since the last fetchGameList
        // call.
        if (getCacheKey().equals(event.keyword) && !firstLoad && isRefreshTimeout()) {
            fetchGameList(false);
        }
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresher);
        refreshLayout.setRefreshHeader((com.scwang.smartrefresh.layout.api.RefreshHeader) new QMHeader(getContext()));
        // A lower drag rate makes the list move less than the finger, and the trigger rate sets
        // how far the header must be pulled before a refresh fires.
        refreshLayout.setDragRate(0.4f);
        refreshLayout.setHeaderTriggerRate(0.5f);
        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.list);
        stateView = MultiStateView.attachTo((ViewGroup) findViewById(R.id.layout_content));
        // The reload button goes through reloadData, which shows the loading overlay, unlike the
        // pull gesture.
        stateView.setOnClickReloadListener(() -> reloadData());
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // The flag is set before loadIfVisible so a tab that is already visible loads now;
        // otherwise the load waits for setUserVisibleHint(true).
        viewCreated = true;
        // first load.
        loadIfVisible();
    }

    /**
     * Used by the reload button, so the full-screen loading state is shown while the list is
     * requested.
     */
    final void reloadData() {
        if (refreshCallback != null) {
            refreshCallback.onRefreshRequested();
        }
        loadData(true);
    }

    final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (refreshCallback != null) {
            refreshCallback.onRefreshRequested();
        }
        // The request is asynchronous, so items and exposedKeys are cleared right after it starts
        // and before any result arrives; clearing exposedKeys lets every item be reported again
        // after the refresh.
        loadData(false);
        items.clear();
        exposedKeys.clear();
    }

    /**
     * Uses reloadGameList and, unlike fetchGameList, neither updates the refresh timestamp nor
     * touches firstLoad; the refresh header is finished on both failure and completion.
     */
    private void loadData(boolean showLoading) {
        gameViewModel.reloadGameList().subscribe(new ApiSubscriber<List<ItemInfo>>() {
            @Override
            public void onBefore() {
                super.onBefore();
                if (showLoading) {
                    stateView.setShowLoading(true);
                }
            }

            @Override
            public void onSuccess(@NonNull List<ItemInfo> anchors) {
                handleItems(anchors);
            }

            private void handleItems(@NonNull List<ItemInfo> banners) {
                showItems(banners);
            }

            @Override
            public void onFail(Throwable e) {
                refreshLayout.finishRefresh();
                stateView.setShowReload(true);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                stateView.hide();
            }
        });
    }

    private boolean viewCreated;
    private boolean userVisible;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists; loadIfVisible checks viewCreated, so an early
        // call is safe to ignore and initView performs the load later.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        loadIfVisible();
    }

    /**
     * Fetches once per non-empty adapter: after rows are shown, later visibility changes do not
     * refetch. Example: hint true before initView does nothing, and initView then loads because
     * both flags are true.
     */
    private void loadIfVisible() {
        if (adapter != null && adapter.getItemCount() > 0) {// don't refresh.
            return;
        }
        if (viewCreated && userVisible && null != gameViewModel) {
            fetchGameList(true);
        }
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Stays true until the first fetchGameList result, success or failure, so SearchEvent
     * refetches are blocked until then.
     */
    private boolean firstLoad = true;

    private void fetchGameList(boolean showLoading) {

        // The timestamp is in seconds and is written before the request, so isRefreshTimeout
        // measures from the last attempt rather than the last success.
        PreferenceHelper.getInstance("timeout_refresh").putLong(getCacheKey(), System.currentTimeMillis() / 1000);

        gameViewModel.getGameList().subscribe(new ApiSubscriber<List<ItemInfo>>() {
            @Override
            public void onBefore() {
                super.onBefore();
                if (showLoading) {
                    stateView.setShowLoading(true);
                }
            }

            @Override
            public void onSuccess(@NonNull List<ItemInfo> anchors) {
                handleItems(anchors);
            }

            private void handleItems(@NonNull List<ItemInfo> banners) {
                firstLoad = false;
                showItems(banners);
            }

            @Override
            public void onFail(Throwable e) {
                // Failures are reported with a fixed event code and still clear firstLoad, so
                // search-triggered refreshes are allowed afterwards.
                ErrorReporter.getInstance().reportEventDetail(9035,
                        "游戏推荐页列表异常", "ListFragment $ start()", e);
                firstLoad = false;
                stateView.setShowReload(true);
            }

            @Override
            public void onComplete() {
                stateView.hide();
            }
        });
    }

    /**
     * Appends a type-6 item to the end of the incoming list, which changes the caller's list, then
     * mirrors it into items and either builds the adapter or swaps its data. Anchors and ads are
     * requested only after that, because both insert into adapter data that must already exist.
     */
    private void showItems(List<ItemInfo> itemInfos) {

        items.clear();
        itemInfos.add(new ItemInfo<>(6));
        items.addAll(itemInfos);

        if (adapter == null) {
            // The adapter is built once, with the listeners below; later calls only replace its
            // data.
            adapter = new HomeMultiTypeAdapter(itemInfos, new UltraVerPagerAdapter.OnAnchorActionListener() {
                @Override
                public void onFollowAnchor(RecommendAnchorBean data) {

                    AnalyticsClient.getInstance().trackEvent(1895, model -> {
                        model.evtname = data.title;
                        return model;
                    });
                    // Following requires notifications to be enabled; otherwise a dialog is shown
                    // and no request is sent.
                    if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
                        new OpenNotificationDialog(getActivity()).show();
                    } else {
                        // The follow request carries the room id, push id and token, a fixed
                        // client value of 1, and the device brand.
                        Map<String, Object> map = new HashMap<>();
                        map.put("rid", data.rid);
                        map.put("dev", LinkUtils.getPushId());
                        map.put("client", 1);
                        map.put("platform", Build.BRAND);
                        map.put("device", DeviceUtils.getPushToken());
                        homeViewModel.subscribe(map).subscribe(new ApiSubscriber<GeneralResponse>() {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse response) {
                                ToastUtils.show("预约成功，主播开播时您将会收到提醒");
                                // After a successful follow the anchor's card is removed from the
                                // list.
                                adapter.removeRecommendAnchor(data);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                super.onFail(e);
                                ToastUtils.show(e.getMessage());
                            }
                        });
                    }
                }

                @Override
                public void onRemoveAnchor(RecommendAnchorBean data) {
                    AnalyticsClient.getInstance().trackEvent(1893, model -> {
                        model.evtname = data.title;
                        return model;
                    });
                    // Opens the recommendation web page for this room with markId "10002", the
                    // marker that onMessage(StringHolder) listens for.
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("web", LinkUtils.appendDeviceParams(HomePageConstants.Urls.RECOMMEND_URL + data.rid))
                            .withString("markId", "10002")
                            .withBoolean("shareable", false)
                            .navigation();
                }
            });
            adapter.setBannerClickListener(ListFragment::openFeedDetail);
            adapter.setBannerClickListener(this::onBannerClick);
            adapter.setCategoryClickListener(this::onCategoryClick);
            adapter.setRecommendClickListener(ListFragment::onLiveRoomClick);
            adapter.setAdsClickListener(ListFragment::onAdsClick);
            adapter.setVerticalBannerListener(this::onAnchorExposed);
            adapter.setRecommendListener(this::onTextLinkExposed);
            adapter.setBannerListener(this::onBannerExposed);
            adapter.setCategoryListListener(new CategoryListener() {
                @Override
                public void onCategoryClick(CategoryBean categoryBean) {

                }

                @Override
                public void onCategoriesLoaded(List<CategoryBean> categoryBeans) {
                    // Joins the category ids, skipping the entry named "更多", each followed by a
                    // comma. The joined string is used as the exposure key, so the same set of
                    // categories is reported only once. Example: ids 3 and 7 give the key "3,7,"
                    // and the event name "3,7".
                    if (categoryBeans != null && categoryBeans.size() > 0) {
                        int i = 0, size = categoryBeans.size();
                        StringBuffer stringBuffer = new StringBuffer();
                        for (; i < size; i++) {
                            CategoryBean categoryBean = categoryBeans.get(i);
                            if (!"更多".equals(categoryBean.name)) {
                                stringBuffer.append(categoryBean.cateId);
                                stringBuffer.append(",");
                            }
                        }
                        if (!exposedKeys.contains(stringBuffer.toString())) {
                            exposedKeys.add(stringBuffer.toString());
                            AnalyticsClient.getInstance().trackEvent(1891, model -> {
                                model.evtname = stringBuffer.substring(0, stringBuffer.length() - 1);
                                return model;
                            });
                        }
                    }
                }
            });
            adapter.setLiveListener(this::onLiveRoomExposed);
            adapter.setAdsShowListener(this::onAdsExposed);
            recyclerView.setAdapter(adapter);
        } else {
            // On later loads the existing adapter gets the new list, and a full notify redraws
            // every row.
            adapter.setData(itemInfos);
            adapter.notifyDataSetChanged();
        }

        // Both requests run again on every showItems, so each reload can insert a new anchor row
        // and new ad rows.
        loadAnchors();
        loadAds();
    }

    /**
     * Opens the concrete category page with type "2" and the feed's id passed as a string cateId.
     */
    static final void openFeedDetail(View view, FeedBean feedBean) {
        AnalyticsClient.getInstance().trackEvent(2604);
        ARouter.getInstance()
                .build("/homepage/recreation/concrete")
                .withString("title", feedBean.name)
                .withString("slug", feedBean.slug)
                .withString("type", "2")
                .withString("cateId", feedBean.id + "")
                .navigation();
    }

    /**
     * The click is tracked before the switch, so types that match no case are tracked but do
     * nothing. A "play" banner needs link_object with a uid; a uid or category_id that is not
     * numeric shows a toast instead of opening the room. For "app", any failure to start the
     * ACTION_VIEW intent is ignored.
     */
    final void onBannerClick(BannerData bannerData) {
        AnalyticsClient.getInstance().trackEvent(1888, model -> fillBannerClickEvent(bannerData, model));
        switch (bannerData.type) {
            case "img": //点击无跳转连接的banner
                break;
            case "ad": //活动广告链接
                if (!TextUtils.isEmpty(bannerData.link)) {
                    ARouter.getInstance()
                            .build("/h5/common/webview")
                            .withString("title", bannerData.title)
                            .withString("web", bannerData.link)
                            .withBoolean("shareable", true)
                            .navigation();
                }
                break;
            case "play": //房间广告连接
                if (bannerData.link_object == null) {
                    return;
                }
                if (TextUtils.isEmpty(bannerData.link_object.uid)) {
                    return;
                }
                try {
                    new CoinDialogHelper.LiveRoomLauncher()
                            .setAnchorUid(Integer.parseInt(bannerData.link_object.uid))
                            .setLiveNo(bannerData.link_object.no)
                            .setCategoryId(Integer.parseInt(bannerData.link_object.category_id))
                            .openGameLive();
                } catch (NumberFormatException e) {
                    ToastUtils.show("房间信息有误");
                }
                break;
            case "app": //跳转其他app
                try {
                    Uri uri = Uri.parse(bannerData.link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
        }
    }

    static final LogEventModel fillBannerClickEvent(BannerData bannerData, LogEventModel model) {
        model.evtname = bannerData.title;
        model.imgid = bannerData.unique_id;
        return model;
    }

    /**
     * An id of -1 opens the full category screen with this tab's name; any other id opens the
     * concrete category page using its cateId.
     */
    final void onCategoryClick(final CategoryBean categoryBean) {

        if (categoryBean.id == -1) {
            AnalyticsClient.getInstance().trackEvent(1892);
            CategoryActivityLauncher.startCategoryActivity(getContext(), false, tabName);
        } else {
            AnalyticsClient.getInstance().trackEvent(1890, model -> fillCategoryEvent(categoryBean, model));
            //跳转游戏分类页
            ARouter.getInstance()
                    .build("/homepage/recreation/concrete")
                    .withString("title", categoryBean.name)
                    .withString("slug", categoryBean.slug)
                    .withString("type", "2")
                    .withString("cateId", categoryBean.cateId + "")
                    .navigation();
        }
    }

    static final LogEventModel fillCategoryEvent(CategoryBean categoryBean, LogEventModel model) {
        model.evtname = categoryBean.name;
        return model;
    }

    /**
     * Opens the game live room with the uid, number and category id from the clicked card.
     */
    static final void onLiveRoomClick(final LiveRoomInfoBean liveRoom) {
        AnalyticsClient.getInstance().trackEvent(2602, model -> fillLiveRoomClickEvent(liveRoom, model));
        new CoinDialogHelper.LiveRoomLauncher()
                .setAnchorUid(liveRoom.uid)
                .setLiveNo(liveRoom.no)
                .setCategoryId(liveRoom.category_id)
                .openGameLive();
    }

    static final LogEventModel fillLiveRoomClickEvent(LiveRoomInfoBean liveRoom, LogEventModel model) {
        model.evtname = String.valueOf(liveRoom.uid);
        return model;
    }

    /**
     * Ad clicks are only tracked here; a null ad is ignored.
     */
    static final void onAdsClick(AdsBean ads) {
        if (null != ads) {
            AnalyticsClient.getInstance().trackEvent(1896, model -> fillAdsClickEvent(ads, model));
        }
    }

    static final LogEventModel fillAdsClickEvent(AdsBean ads, LogEventModel model) {
        model.evtname = String.valueOf(ads.getPosid());
        return model;
    }

    /**
     * Every exposure handler below follows the same pattern: the key is checked and added before
     * tracking, so each key is reported once until exposedKeys is cleared.
     */
    final void onAnchorExposed(RecommendAnchorBean anchor) {
        if (!exposedKeys.contains(anchor.rid)) {
            exposedKeys.add(anchor.rid);
            AnalyticsClient.getInstance().trackEvent(1894, model -> fillAnchorEvent(anchor, model));
        }
    }

    static final LogEventModel fillAnchorEvent(RecommendAnchorBean anchor, LogEventModel model) {
        model.evtname = anchor.title;
        return model;
    }

    /**
     * The link goes through String.valueOf, so a null link becomes the key "null" and is shared by
     * all items that have no link.
     */
    final void onTextLinkExposed(boolean isLast, TextLinkBean data) {
        if (null != data && !exposedKeys.contains(String.valueOf(data.link))) {
            exposedKeys.add(String.valueOf(data.link));
            AnalyticsClient.getInstance().trackEvent(1899, model -> fillTextLinkEvent(data, model));
        }
    }

    static final LogEventModel fillTextLinkEvent(TextLinkBean data, LogEventModel model) {
        model.evtname = data.text;
        return model;
    }

    final void onBannerExposed(BannerData data) {
        if (!exposedKeys.contains(data.title)) {
            exposedKeys.add(data.title);
            AnalyticsClient.getInstance().trackEvent(1889, model -> fillBannerExposeEvent(data, model));
        }
    }

    static final LogEventModel fillBannerExposeEvent(BannerData data, LogEventModel model) {
        model.evtname = data.title;
        model.imgid = data.unique_id;
        return model;
    }

    final void onLiveRoomExposed(boolean isLast, LiveRoomInfoBean data, int position) {
        if (!exposedKeys.contains(String.valueOf(data.uid))) {
            exposedKeys.add(String.valueOf(data.uid));
            AnalyticsClient.getInstance().trackEvent(2603, model -> fillLiveRoomExposeEvent(data, position, model));
        }
    }

    /**
     * Sends the room's uid, its category id, and its position in the list, together with the fixed
     * v7 value "6".
     */
    static final LogEventModel fillLiveRoomExposeEvent(LiveRoomInfoBean data, int position, LogEventModel model) {
        model.evtname = String.valueOf(data.uid);
        model.v7 = "6";
        model.v8 = String.valueOf(data.category_id);
        model.listindex = String.valueOf(position);
        return model;
    }

    final void onAdsExposed(AdsBean data) {
        if (null != data && !exposedKeys.contains(String.valueOf(data.getPosid()))) {
            exposedKeys.add(String.valueOf(data.getPosid()));
            AnalyticsClient.getInstance().trackEvent(1897, model -> fillAdsExposeEvent(data, model));
        }
    }

    static final LogEventModel fillAdsExposeEvent(AdsBean data, LogEventModel model) {
        model.evtname = String.valueOf(data.getPosid());
        return model;
    }

    /**
     * If the list is non-empty, a type-4 carousel of recommended anchors is inserted at adapter
     * position 3; an empty list adds nothing.
     */
    private void loadAnchors() {
        gameViewModel.getRecommendAnchors("10002").subscribe(new ApiSubscriber<List<RecommendAnchorBean>>() {
            @Override
            public void onSuccess(@NonNull List<RecommendAnchorBean> recommendAnchorBeans) {
                handleAnchors(recommendAnchorBeans);
            }

            private void handleAnchors(@NonNull List<RecommendAnchorBean> recommendAnchorBeans) {
                if (recommendAnchorBeans.size() > 0) {
                    ItemInfo<List<RecommendAnchorBean>> ultraVerItem = new ItemInfo<>(4, recommendAnchorBeans);
                    adapter.insertItem(3, ultraVerItem);
                }
            }
        });
    }

    /**
     * Ads are requested only when auto-play is enabled in the room app config.
     */
    private void loadAds() {

        if (!RoomAppConfig.getInstance().isAutoPlayEnabled()) return;

        gameViewModel.getGameAds().subscribe(new ApiSubscriber<List<ItemInfo>>() {
            @Override
            public void onSuccess(@NonNull List<ItemInfo> ads) {
                handleAds(ads);
            }

            // Each ad's first material gives adsIndex. With 0, the ad goes after item 0 if that
            // item is type 4, otherwise at position 4 if item 4 is type 4, else at position 3.
            // With N>0, the scan counts type-3 items and inserts just after the Nth one, or one
            // step further if the next item is type 4. Example: adsIndex 2 with types [3,3,5]
            // gives insertion at position 2.
            private void handleAds(@NonNull List<ItemInfo> ads) {
                for (int i = 0; i < ads.size(); i++) {
                    AdsBean adsBean = (AdsBean) ads.get(i).data;
                    AdsBean.MaterialBean materialBean = adsBean.getMaterial().get(0);
                    // Number of type-3 items counted so far in this scan; it restarts at zero for
                    // each ad.
                    int time = 0;// 计数器

                    for (int j = 0; j < adapter.getData().size(); j++) {

                        // The check runs at the top of the iteration after the Nth type-3 item was
                        // counted, so j already points just past that item.
                        if (0 == materialBean.getAdsIndex() || time == materialBean.getAdsIndex()) {
                            // When item j is type 4, the ad goes after it rather than in front of
                            // it.
                            if (adapter.getData().size() > j && adapter.getData().get(j).getItemType() == 4) {
                                adapter.getData().add(j + 1, ads.get(i));
                            } else {
                                if (time != 0) {
                                    adapter.getData().add(j, ads.get(i));
                                } else {
                                    // Only reached when adsIndex is 0 and item 0 is not type 4.
                                    if (adapter.getData().size() > 4 && adapter.getData().get(4).getItemType() == 4) {
                                        adapter.getData().add(4, ads.get(i));
                                    } else {
                                        adapter.getData().add(3, ads.get(i));
                                    }
                                }
                            }
                            // The adapter's list is changed in place, so each insertion is
                            // followed by a full notify.
                            adapter.notifyDataSetChanged();
                            // Once the second ad is placed, the handler returns. Once any other ad
                            // is placed, the inner scan stops and the next ad is tried.
                            if (i != 1) {
                                break;
                            }
                            if (i == 1) {
                                return;
                            }
                        } else {
                            // 计数banner数量，如果遇到，time+1
                            if (3 == adapter.getData().get(j).getItemType()) {
                                time++;
                            }
                        }
                    }


                }
            }

            @Override
            public void onFail(Throwable e) {
                // Ad failures only reach the base handler; the list itself stays as it is.
                super.onFail(e);
            }
        });
    }

    /**
     * Example: if the last fetch was stamped at 1000 s, a check at 1299 s gives 299 and returns
     * false, while a check at 1300 s returns true.
     */
    private boolean isRefreshTimeout() {

        long curTime = System.currentTimeMillis() / 1000;
        long cacheTime = PreferenceHelper.getInstance("timeout_refresh").getLong(getCacheKey());
        if (curTime - cacheTime >= 300) {
            return true;
        }
        return false;
    }

    /**
     * Always returns "game_1001_". This one key names the fetch timestamp in preferences and is
     * the keyword that SearchEvent must match.
     */
    private String getCacheKey() {
        StringBuffer sb = new StringBuffer();
        sb.append("game_");
        sb.append(1001);
        sb.append("_");
        return sb.toString();
    }
}
