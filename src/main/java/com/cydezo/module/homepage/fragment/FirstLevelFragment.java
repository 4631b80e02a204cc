/*
 * Shows one top-level home tab: a two-column feed of live rooms, banners and text links loaded
 * through the view model, a row of at most four category shortcuts that can expand into the full
 * category grid, and a search bar that hides as the feed scrolls. Loading starts only once the
 * view exists and the tab is visible to the user, and each load stores a per-tab timestamp so that
 * a later search event reloads only after five minutes have passed. Adapter callbacks report
 * exposures to analytics at most once per key until a pull refresh clears the key set. Clicks open
 * live rooms or category pages, and the expanded or collapsed state in tabCollapsed drives four
 * animators and the back key.
 */
package com.cydezo.module.homepage.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.FirstLevelAdapter;
import com.cydezo.module.homepage.adapter.SecondLevelTabAdapter;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.entity.Group;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.entity.TextLinkBean;
import com.cydezo.module.homepage.event.SearchEvent;
import com.cydezo.module.homepage.event.TitleEvent;
import com.cydezo.module.homepage.helper.FeedRecommendConverter;
import com.cydezo.module.homepage.index.scroll.ScrollHideHelper;
import com.cydezo.module.homepage.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BackPressHandler;

/**
 * 一级页面
 */
public class FirstLevelFragment extends BaseTabFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BackPressHandler {

    /**
     * 缓存超时时间
     */
    private static final int TIMEOUT_REFRESH = 5 * 60;
    /**
     * A category list longer than this gets the expand arrow; a list this long or shorter is shown
     * in full in the short row with the arrow hidden.
     */
    private final int tabColumnCount = 4;
    /**
     * Span count of both category grids and the number of entries copied into the short row; with
     * both values at 4, the short row is always one full grid line.
     */
    private final int tabSpanCount = 4;

    private RelativeLayout topContainer;
    private RelativeLayout secondLevelTabLayout;
    private ImageView arrowIcon;
    private View coverView;
    private FrameLayout searchParent;
    private LinearLayout searchLayout;
    private TextView searchText;

    private RecyclerView secondLevelTabList;
    private RecyclerView fullSecondLevelTabList;
    private RecyclerView liveRoomList;
    private SmartRefreshLayout refreshLayout;

    private FirstLevelAdapter adapter;
    private MultiStateView stateView;
    private HomeViewModel viewModel;
    private String tabName;
    private TabBean tabBean;

    private ScrollHideHelper searchHelper;

    private ObjectAnimator arrowRotateAnimator;
    private ObjectAnimator tabAlphaAnimator;
    private ObjectAnimator tabTranslateAnimator;
    private ObjectAnimator coverAlphaAnimator;

    /**
     * Keys already reported as shown: banner titles, text-link URLs and "first_level_"-prefixed
     * room uids share this one set, so a banner title equal to a link URL would suppress the
     * second report. Cleared only by a pull refresh.
     */
    private HashSet<String> reportedKeys = new HashSet<>();
    /**
     * Feed rows for the adapter. This list object is handed to the adapter's constructor and is
     * only cleared and refilled, never reassigned; an empty list is also what lets
     * loadDataIfVisible start a load.
     */
    private List<ItemRecommend> feedItems = new ArrayList<>();

    /**
     * viewCreated2 and userVisible must both be true before the first load; tabCollapsed starts
     * true because the full grid starts hidden; firstLoadPending stays true until the first load
     * succeeds or fails, and blocks search-event refreshes until then.
     */
    private boolean viewCreated2, userVisible, tabCollapsed = true, firstLoadPending = true;

    /**
     * Arguments are read back in initView under the keys "tab" and "title", so the key names here
     * and there must match.
     */
    public static FirstLevelFragment newInstance(String name, TabBean title) {
        FirstLevelFragment fragment = new FirstLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("title", title);
        bundle.putString("tab", name);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so each tab page keeps its own instance.
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, but onCreate is not called again when only the view is
        // rebuilt, so the subscription is restored here for that case.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Together with userVisible, this gates the first load; setUserVisibleHint can arrive
        // before or after the view exists, so both callbacks try the load.
        viewCreated2 = true;
        loadDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;

        // Leaving the tab with the grid open would leave the cover and full grid showing on
        // return, so the panel is folded first.
        if (!isVisibleToUser && !tabCollapsed) {
            collapseSecondLevelTabs();
        }
        loadDataIfVisible();
    }

    private void loadDataIfVisible() {
        // The empty-feed check keeps repeated visibility changes from reloading a tab that already
        // has content; refreshes after that come from pull-to-refresh, the reload button or a
        // search event.
        if (this.viewCreated2 && this.userVisible && ListUtils.isListEmpty(feedItems)) {
            loadData(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (stateView != null) {
            stateView.reset();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_first_level;
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public void initView() {
        liveRoomList = (RecyclerView) findViewById(R.id.rv_live_room);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Drag rate 0.4 makes the header move at 40% of the finger distance; trigger rate 0.5
        // starts a refresh once half the header height is pulled.
        refreshLayout.setRefreshHeader((com.scwang.smartrefresh.layout.api.RefreshHeader) new QMHeader(getContext()));
        refreshLayout.setDragRate(0.4f);
        refreshLayout.setHeaderTriggerRate(0.5f);

        searchParent = (FrameLayout) findViewById(R.id.fl_search_parent);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchText = (TextView) findViewById(R.id.tv_search);
        searchLayout.setOnClickListener(this);
        searchHelper = new ScrollHideHelper();
        // The helper watches scrolling of the feed list to show or hide the search bar container;
        // scrollToTop calls its show method.
        searchHelper.attach(liveRoomList, searchParent);

        topContainer = (RelativeLayout) findViewById(R.id.recycler_view_top);

        secondLevelTabList = (RecyclerView) findViewById(R.id.rv_second_level_tab);
        secondLevelTabLayout = (RelativeLayout) findViewById(R.id.rl_second_level_tab);
        fullSecondLevelTabList = (RecyclerView) findViewById(R.id.rv_second_level_tab_full);

        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        coverView = findViewById(R.id.cover);

        // The state view covers the root view for loading, empty and reload states; its reload
        // button calls reloadFeed, which shows the loading overlay again.
        stateView = MultiStateView.attachTo((ViewGroup) rootView);
        stateView.setOnClickReloadListener(() -> reloadFeed());
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.api.RefreshLayout layout) -> onPullRefresh(layout));

        adapter = new FirstLevelAdapter(getContext(), feedItems);
        // tabName is only read from the arguments further down, so at this point it holds whatever
        // setTabName stored; the success handler in loadData sets the category again later.
        adapter.setCategory(tabName);

        adapter.setOnItemClickListener((quickAdapter, view, position) -> onFeedItemClick(quickAdapter, view, position));
        adapter.setBannerListener(banner -> onBannerShown(banner));
        adapter.setHeaderInfoListener((isRecommended, linkBean) -> onTextLinkShown(isRecommended, linkBean));
        adapter.setLiveInfoListener((isRecommended, liveInfo, position) -> onLiveRoomShown(isRecommended, liveInfo, position));

        // Two columns for the live-room feed; full-width rows such as headers depend on the
        // adapter's own span handling.
        liveRoomList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        liveRoomList.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        tabName = bundle.getString("tab");
        tabBean = bundle.getParcelable("title");

        // The "index" tab gets 64dp of top padding on the root view so its content starts below
        // that space.
        if ("index".equals(tabName)) {
            rootView.setPadding(0, DensityUtils.dp2px(64.0f), 0, 0);
        }
        if (tabBean != null && tabBean.cateList != null && tabBean.cateList.size() > 0) {
            List<TabBean.CateListBean> originList = tabBean.cateList;
            List<TabBean.CateListBean> shortLst = new ArrayList<>();
            int originListSize = originList.size();

            // Example: 10 categories means 4 < 10, so the short row shows entries 0–3 and the
            // arrow, cover and animators are set up; with exactly 4 categories this is false and
            // the arrow is hidden.
            if (tabColumnCount < originListSize) {
                shortLst.addAll(originList.subList(0, tabSpanCount));

                // Over 300 ms, expanding turns the arrow 180°, fades the cover in and fades the
                // short row out; collapsing reverses all three.
                arrowRotateAnimator = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0f, 180f);
                arrowRotateAnimator.setDuration(300);
                coverAlphaAnimator = ObjectAnimator.ofFloat(coverView, "alpha", 0f, 1f);
                coverAlphaAnimator.setDuration(300);
                tabAlphaAnimator = ObjectAnimator.ofFloat(secondLevelTabList, "alpha", 1f, 0f);
                tabAlphaAnimator.setDuration(300);

                // 展开界面需要一定高度，需要根据当前界面的分类集合的大小计算出需要的高度
                int translateHeight;
                // Rounds the row count up, 49dp per row. Example: 10 categories → 10 / 4 = 2 with
                // remainder 2, so 3 rows × 49dp; 8 categories → exactly 2 rows × 49dp.
                if (originListSize % tabColumnCount != 0) {
                    translateHeight = (originListSize / tabColumnCount + 1) * DensityUtils.dp2px(49.0f);
                } else {
                    translateHeight = originListSize / tabColumnCount * DensityUtils.dp2px(49.0f);
                }
                // Posted so the translate animator is built after the full grid has been laid out;
                // until the post runs, tabTranslateAnimator is null and expand/collapse skip it.
                fullSecondLevelTabList.post(() -> animateTabPanel(translateHeight));

                arrowIcon.setOnClickListener(this);
                coverView.setOnClickListener(this);
            } else {
                shortLst.addAll(originList);
                arrowIcon.setVisibility(View.GONE);
            }

            // Both adapters report to this fragment's onItemClick. The short list is a prefix of
            // the full list, so a position from either grid indexes the same entry in
            // tabBean.cateList.
            SecondLevelTabAdapter stadapter = new SecondLevelTabAdapter(shortLst);
            stadapter.setOnItemClickListener(this);
            secondLevelTabList.setLayoutManager(new GridLayoutManager(getContext(), tabSpanCount));
            secondLevelTabList.setAdapter(stadapter);

            SecondLevelTabAdapter stadapter2 = new SecondLevelTabAdapter(originList);
            stadapter2.setOnItemClickListener(this);
            fullSecondLevelTabList.setLayoutManager(new GridLayoutManager(getContext(), tabSpanCount));
            fullSecondLevelTabList.setAdapter(stadapter2);
        }
    }

    final void reloadFeed() {
        loadData(true);
    }

    /**
     * Passing false skips the loading overlay because the pull header already shows progress;
     * clearing the reported keys lets every banner, link and room be reported again after the
     * reload.
     */
    final void onPullRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadData(false);
        reportedKeys.clear();
    }

    final void onFeedItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any feed tap folds an open category grid first, then handles the item.
        if (!tabCollapsed) {
            collapseSecondLevelTabs();
        }

        ItemRecommend recommend = feedItems.get(position);
        // Type values 0, 1 and 2 are treated as rooms and their data is cast to LiveRoomInfoBean;
        // type 6 is cast to ItemLiveInfoHeader; any other type does nothing on click.
        if (recommend.type == 0
                || recommend.type == 2
                || recommend.type == 1) {
            LiveRoomInfoBean roomInfo = (LiveRoomInfoBean) recommend.data;
            // 埋点
            if ("index".equals(tabName)) {
                // The click event id depends on the tab name; a tab other than "index", "game" or
                // "pastime" sends no click event but still opens the room.
                AnalyticsClient.getInstance().trackEvent(2632, model -> roomClickIndexLog(roomInfo, model));
            } else if ("game".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2641, model -> roomClickGameLog(roomInfo, model));
            } else if ("pastime".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2650, model -> roomClickPastimeLog(roomInfo, model));
            }

            // A playerType of 2 opens through openRecreation and also passes the thumbnail and the
            // from-home flag; every other value opens through openGameLive without them. Both read
            // element 0 of getLineEncryptSrc() as the play URL and element 1 as the encrypted URL.
            if (roomInfo.playerType == 2) {
                new CoinDialogHelper.LiveRoomLauncher()
                        .setAnchorUid(roomInfo.uid)
                        .setLiveNo(roomInfo.no)
                        .setCategoryId(roomInfo.category_id)
                        .setPlayUrl(roomInfo.getLineEncryptSrc()[0])
                        .setEncryptUrl(roomInfo.getLineEncryptSrc()[1])
                        .setPortraitUrl(roomInfo.thumb)
                        .setFromHome(true)
                        .openRecreation();
            } else {
                new CoinDialogHelper.LiveRoomLauncher()
                        .setAnchorUid(roomInfo.uid)
                        .setLiveNo(roomInfo.no)
                        .setCategoryId(roomInfo.category_id)
                        .setPlayUrl(roomInfo.getLineEncryptSrc()[0])
                        .setEncryptUrl(roomInfo.getLineEncryptSrc()[1])
                        .openGameLive();
            }
        } else if (recommend.type == 6) {
            if ("index".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2705);
            } else if ("game".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2706);
            } else if ("pastime".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2707);
            }

            // 跳转
            ItemLiveInfoHeader liveInfoHeader = (ItemLiveInfoHeader) recommend.data;
            // Opens the category page for the header's category with type fixed at "1", whatever
            // tab this is; onItemClick instead picks the type from the tab name.
            ARouter.getInstance()
                    .build("/homepage/recreation/concrete")
                    .withString("title", liveInfoHeader.name)
                    .withString("slug", liveInfoHeader.slug)
                    .withString("type", "1")
                    .withString("cateId", "" + liveInfoHeader.id)
                    .navigation();
        }
    }

    // 直播房间推荐
    static final LogEventModel roomClickIndexLog(LiveRoomInfoBean roomInfo, LogEventModel logEventModel) {
        // Copies the room uid as text into evtname; the Game and Pastime variants below do the
        // same and differ only in the event they are passed to.
        logEventModel.evtname = String.valueOf(roomInfo.uid);
        return logEventModel;
    }

    // 直播房间推荐
    static final LogEventModel roomClickGameLog(LiveRoomInfoBean roomInfo, LogEventModel logEventModel) {
        logEventModel.evtname = String.valueOf(roomInfo.uid);
        return logEventModel;
    }

    // 直播房间推荐
    static final LogEventModel roomClickPastimeLog(LiveRoomInfoBean roomInfo, LogEventModel logEventModel) {
        logEventModel.evtname = String.valueOf(roomInfo.uid);
        return logEventModel;
    }

    final void onBannerShown(CateBanner banner) {
        // Banners are keyed by title, so two banners with the same title are reported once until a
        // pull refresh clears the set.
        if (!reportedKeys.contains(banner.title)) {
            reportedKeys.add(banner.title);
            if ("index".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2628, model -> bannerShowIndexLog(banner, model));
            } else if ("game".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2637, model -> bannerShowGameLog(banner, model));
            } else if ("pastime".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2646, model -> bannerShowPastimeLog(banner, model));
            }
        }

    }

    // Cate Banner广告
    static final LogEventModel bannerShowIndexLog(CateBanner banner, LogEventModel logEventModel) {
        // Puts the banner's unique_id in imgid; the same body is repeated for each tab's banner
        // event.
        logEventModel.imgid = banner.unique_id;
        return logEventModel;
    }

    // Cate Banner广告
    static final LogEventModel bannerShowGameLog(CateBanner banner, LogEventModel logEventModel) {
        logEventModel.imgid = banner.unique_id;
        return logEventModel;
    }

    // Cate Banner广告
    static final LogEventModel bannerShowPastimeLog(CateBanner banner, LogEventModel logEventModel) {
        logEventModel.imgid = banner.unique_id;
        return logEventModel;
    }

    final void onTextLinkShown(boolean isRecommended, TextLinkBean linkBean) {
        // Links with no URL are never reported, since the URL is the key in the shared set.
        if (linkBean == null || TextUtils.isEmpty(linkBean.link)) {
            return;
        }

        if (!reportedKeys.contains(linkBean.link)) {
            reportedKeys.add(linkBean.link);

            // A recommended link is reported only on the "game" tab; other links get one event per
            // tab name, and other tab names report nothing but still mark the key as seen.
            if (isRecommended) {
                if ("game".equals(tabName)) {
                    AnalyticsClient.getInstance().trackEvent(1899, model -> textLinkRecommendLog(linkBean, model));
                }
            } else {
                // 直播文字列表
                if ("index".equals(tabName)) {
                    AnalyticsClient.getInstance().trackEvent(2635, model -> textLinkIndexLog(linkBean, model));
                } else if ("game".equals(tabName)) {
                    AnalyticsClient.getInstance().trackEvent(2644, model -> textLinkGameLog(linkBean, model));
                } else if ("pastime".equals(tabName)) {
                    AnalyticsClient.getInstance().trackEvent(2653, model -> textLinkPastimeLog(linkBean, model));
                }
            }
        }
    }

    static final LogEventModel textLinkRecommendLog(TextLinkBean linkBean, LogEventModel logEventModel) {
        // Sends the link's display text, not its URL, as evtname.
        logEventModel.evtname = linkBean.text;
        return logEventModel;
    }

    // 直播文字列表
    static final LogEventModel textLinkIndexLog(TextLinkBean linkBean, LogEventModel logEventModel) {
        logEventModel.evtname = linkBean.text;
        return logEventModel;
    }

    // 直播文字列表
    static final LogEventModel textLinkGameLog(TextLinkBean linkBean, LogEventModel logEventModel) {
        logEventModel.evtname = linkBean.text;
        return logEventModel;
    }

    // 直播文字列表
    static final LogEventModel textLinkPastimeLog(TextLinkBean linkBean, LogEventModel logEventModel) {
        logEventModel.evtname = linkBean.text;
        return logEventModel;
    }

    final void onLiveRoomShown(boolean isRecommended, LiveRoomInfoBean liveInfo, int position) {
        // The "first_level_" prefix is added to the uid before lookup, so a room shown several
        // times in one list is reported only once until the next pull refresh.
        if (!reportedKeys.contains("first_level_" + String.valueOf(liveInfo.uid))) {
            reportedKeys.add("first_level_" + String.valueOf(liveInfo.uid));

            // 推荐的直播房间
            if ("index".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2633, model -> roomShowIndexLog(liveInfo, model));
            } else if ("game".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2642, model -> roomShowGameLog(liveInfo, model));
            } else if ("pastime".equals(tabName)) {
                AnalyticsClient.getInstance().trackEvent(2651, model -> roomShowPastimeLog(liveInfo, model));
            }
        }
    }

    // 推荐的直播房间
    static final LogEventModel roomShowIndexLog(LiveRoomInfoBean liveInfo, LogEventModel logEventModel) {
        // Sets evtname to the room uid as text; the three show helpers have identical bodies.
        logEventModel.evtname = String.valueOf(liveInfo.uid);
        return logEventModel;
    }

    // 推荐的直播房间
    static final LogEventModel roomShowGameLog(LiveRoomInfoBean liveInfo, LogEventModel logEventModel) {
        logEventModel.evtname = String.valueOf(liveInfo.uid);
        return logEventModel;
    }

    // 推荐的直播房间
    static final LogEventModel roomShowPastimeLog(LiveRoomInfoBean liveInfo, LogEventModel logEventModel) {
        logEventModel.evtname = String.valueOf(liveInfo.uid);
        return logEventModel;
    }

    final void animateTabPanel(int translateHeight) {
        // Slides the full grid from translateHeight above its place down to its resting position;
        // reverse() slides it back up for collapsing.
        tabTranslateAnimator = ObjectAnimator.ofFloat(fullSecondLevelTabList, "translationY", -translateHeight, 0);
        tabTranslateAnimator.setDuration(300);

        tabTranslateAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // On expand the grid and cover must become visible before the slide starts,
                // otherwise nothing would be seen moving; on a reversed run tabCollapsed is
                // already true, so this does nothing.
                if (!tabCollapsed) {
                    fullSecondLevelTabList.setVisibility(View.VISIBLE);
                    coverView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only after the slide-up finishes are the grid and cover removed, so the collapse
                // stays visible for its whole 300 ms; at the end of an expand this does nothing.
                if (tabCollapsed) {
                    fullSecondLevelTabList.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void scrollToTop() {
        if (liveRoomList != null) {
            liveRoomList.scrollToPosition(0);
        }
        // Scrolling to the top alone would leave the search bar hidden if it had scrolled away, so
        // it is shown explicitly.
        if (searchHelper != null) {
            searchHelper.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotSearchTextMessage(TitleEvent event) {
        // A null or empty title clears the search hint text.
        searchText.setText(TextUtils.isEmpty(event.title) ? "" : event.title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SearchEvent message) {
        // Reloads only when the event keyword equals this tab's key from getCacheKey, the first
        // load has finished, and at least TIMEOUT_REFRESH seconds have passed since the last
        // stored timestamp.
        if (getCacheKey().equals(message.keyword) && !firstLoadPending && isRefreshTimeout()) {
            loadData(false);
        }
    }

    private void loadData(boolean isFirstTime) {
        if (tabBean != null) {
            // The timestamp is stored in seconds when the request starts, not when it succeeds, so
            // a failed load also restarts the five-minute wait.
            PreferenceHelper.getInstance("timeout_refresh").putLong(getCacheKey(), System.currentTimeMillis() / 1000);
            viewModel.fetchGroup(tabName, tabBean.tabId, tabBean.cateId).subscribe(new ApiSubscriber<GeneralResponse<Group>>() {

                @Override
                public void onBefore() {
                    super.onBefore();
                    // Only first loads and reload-button loads show the loading overlay; pull and
                    // search-event refreshes do not.
                    if (isFirstTime) {
                        stateView.setShowLoading(true);
                    }
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse<Group> groupResponse) {
                    Logger.d("Group", (Object) groupResponse.toString());
                    // The flag is cleared on success and on failure, which opens the way for
                    // search-event refreshes.
                    firstLoadPending = false;

                    // Called on every outcome, so a pull header never stays open.
                    refreshLayout.finishRefresh();
                    Group group = groupResponse.data;
                    if (group != null) {
                        // The feed is replaced, not appended: old rows are dropped and the
                        // converted group feed takes their place.
                        feedItems.clear();
                        feedItems.addAll(FeedRecommendConverter.toRecommendItems(group.feed));

                        List<CateBanner> banners = groupResponse.data.banner;
                        adapter.setCategory(tabName);
                        adapter.addBannerHeader(banners);
                        // A non-empty feed gets the no-more footer and hides the state view; an
                        // empty feed shows the empty-content message instead.
                        if (feedItems.size() > 0) {
                            adapter.addNoMoreFooter(getContext());
                            adapter.notifyDataSetChanged();
                            stateView.hide();
                        } else {
                            adapter.notifyDataSetChanged();
                            stateView.showNoData("暂时还没有直播内容", true);
                        }
                    } else if (isFirstTime) {
                        stateView.hide();
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    firstLoadPending = false;
                    refreshLayout.finishRefresh();
                    // Any failure, first load or refresh, shows the reload button.
                    stateView.setShowReload(true);
                }
            });
        } else {
            // With no tab arguments there is nothing to request, so the reload button is shown at
            // once; pressing it ends here again until tabBean is set.
            stateView.setShowReload(true);
        }
    }


    private boolean isRefreshTimeout() {
        // Both times are in seconds. Example: last stamp 1000, now 1250 → 250 < 300, not timed
        // out; at 1300 the difference reaches 300 and it is.
        return System.currentTimeMillis() / 1000 - PreferenceHelper.getInstance("timeout_refresh")
                .getLong(getCacheKey()) >= TIMEOUT_REFRESH;
    }

    private String getCacheKey() {
        if (tabBean != null) {
            // Key used both for the stored timestamp and for matching search events. Example: tab
            // "game", cateType 3, tabId "7" gives "game_3_7"; the digits are formatted with the
            // default locale.
            return String.format(Locale.getDefault(), "%s_%d_%s", tabName, tabBean.cateType, tabBean.tabId);
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // The arrow and the dim cover both toggle the grid, so tapping outside the grid on the
        // cover collapses it; only expanding sends an event.
        if (R.id.iv_arrow == v.getId() || R.id.cover == v.getId()) {
            if (tabCollapsed) {
                if ("game".equals(tabName)) {
                    AnalyticsClient.getInstance().trackEvent(2639);
                } else if ("index".equals(tabName)) {
                    AnalyticsClient.getInstance().trackEvent(2630);
                } else if ("pastime".equals(tabName)) {
                    AnalyticsClient.getInstance().trackEvent(2648);
                }
                expandSecondLevelTabs();
            } else {
                collapseSecondLevelTabs();
            }
        } else if (v.getId() == R.id.ll_search) {
            // 搜索栏
            AnalyticsClient.getInstance().trackEvent(2629);
            // The search bar sends a single event id on every tab and then opens the search route.
            ARouter.getInstance().build("/search/all").navigation();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from either category grid; since the short row holds the first entries of
        // cateList, it is used directly as an index into the full list.
        if (tabBean == null || tabBean.cateList == null || tabBean.cateList.size() <= 0) {
            return;
        }
        TabBean.CateListBean data = tabBean.cateList.get(position);
        // 跳转页面的传递的参数
        String entranc = "1";
        if ("index".equals(tabName)) {
            entranc = "1";
        } else if ("game".equals(tabName)) {
            entranc = "2";
        } else if ("pastime".equals(tabName)) {
            entranc = "3";
        }

        AnalyticsClient.getInstance().trackEvent(2654);

        ARouter.getInstance()
                .build("/homepage/recreation/concrete")
                .withString("title", data.name)
                .withString("slug", data.slug)
                .withString("type", entranc)
                .withString("cateId", "" + data.cateId)
                .navigation();
    }

    @Override
    public boolean handleBackPress() {
        // Returns true when the back press only closed the open grid, so the caller does not also
        // navigate back.
        if (!tabCollapsed) {
            collapseSecondLevelTabs();
            return true;
        }
        return false;
    }

    private void expandSecondLevelTabs() {
        tabCollapsed = false;

        if (arrowRotateAnimator != null) {
            arrowRotateAnimator.start();
        }
        if (coverAlphaAnimator != null) {
            coverAlphaAnimator.start();
        }
        if (tabAlphaAnimator != null) {
            tabAlphaAnimator.start();
        }
        // tabTranslateAnimator is built in the posted animateTabPanel, so an expand before that
        // post has run skips the slide.
        if (tabTranslateAnimator != null) {
            tabTranslateAnimator.start();
        }

        // While open, the tab row takes the grey background and the top container goes
        // transparent.
        if (secondLevelTabLayout != null) {
            secondLevelTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.module_homepage_f1f1f1));
        }
        topContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    private void collapseSecondLevelTabs() {
        // Set before the reversals start so the translate listener sees the collapsed state and
        // hides the grid at the end of the slide.
        tabCollapsed = true;
        if (arrowRotateAnimator != null) {
            arrowRotateAnimator.reverse();
        }
        if (coverAlphaAnimator != null) {
            coverAlphaAnimator.reverse();
        }
        if (tabAlphaAnimator != null) {
            tabAlphaAnimator.reverse();
        }
        if (tabTranslateAnimator != null) {
            tabTranslateAnimator.reverse();
        }
        if (secondLevelTabLayout != null) {
            secondLevelTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.module_homepage_white));
        }
        // The white top background returns after 300 ms, the same length as the collapse
        // animations, so it does not appear while the grid is still sliding up.
        topContainer.postDelayed(() -> resetTopBackground(), 300);
    }

    final void resetTopBackground() {
        topContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.module_homepage_white));
    }

    /**
     * Sets the tab name directly; initView overwrites it from the "tab" argument when arguments
     * exist.
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
