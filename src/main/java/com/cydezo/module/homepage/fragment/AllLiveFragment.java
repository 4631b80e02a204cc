/*
 * Shows a paged, two-column grid of live rooms beneath a search bar that hides while the list
 * scrolls. Pages are fetched through IndexViewModel. Page 0 replaces the list and, after it
 * succeeds, may insert one ad card; later pages append to the list. currentPage and pageCount
 * track paging, and the refresh, load-more, retry, click and room listeners each receive this
 * fragment. Loading begins once the view exists and the page is visible, or immediately when
 * deferLoad is false. Clicks open the matching live room or video player, and each room's exposure
 * is reported once until the next pull-to-refresh.
 */
package com.cydezo.module.homepage.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalnolia.live.tv.model.LiveAdsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.LiveRoomList;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.TitleEvent;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.AllLiveAdapter;
import com.cydezo.module.homepage.index.scroll.LiveRoomItemConverter;
import com.cydezo.module.homepage.index.scroll.ScrollHideHelper;
import com.cydezo.module.homepage.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class AllLiveFragment extends BaseTabFragment implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    public static final int ITEM_TYPE_ROOM = 0;
    public static final int ITEM_TYPE_AD = 1;

    private static final String KEY_NEED_HEADER = "need_header";
    private static final String KEY_HOT_SEARCH_TEXT = "hot_search_text";

    private IndexViewModel viewModel;
    private SmartRefreshLayout refreshLayout;
    private PreLoadMoreRecyclerView recyclerView;
    private TextView searchText;
    private LinearLayout searchLayout;
    private FrameLayout searchParent;
    private MultiStateView stateView;

    private ScrollHideHelper scrollHideHelper;
    private AllLiveAdapter adapter;

    /**
     * Total page count from the latest successful response; it is compared with the requested page
     * to detect the last page.
     */
    private int pageCount;
    /**
     * Zero-based index of the page last requested. It is reset to 0 on refresh or reload and
     * advanced on load-more. If a later page fails to load, it steps back by one.
     */
    private int currentPage;

    /**
     * Set only at the end of initView, so loadIfVisible cannot touch views before they exist.
     */
    private boolean viewCreated;
    private boolean userVisible;
    private boolean loaded;

    /**
     * The adapter is built around this same list. Adding or removing entries here and then calling
     * notifyDataSetChanged updates the grid.
     */
    private List<BaseTypeItem> items = new ArrayList<>();

    /**
     * Uids, as strings, whose exposure event has already been sent. The set is cleared on
     * pull-to-refresh so rooms can be reported again.
     */
    private HashSet<String> reportedUids = new HashSet<>();
    public boolean deferLoad = true;    //是否懒加载，默认为懒加载

    /**
     * The two arguments are stored in the bundle and read back in initView to set padding and the
     * initial search text.
     */
    public static AllLiveFragment newInstance(boolean needHeader, String hotSearchText) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(needHeader ? (byte) 1 : (byte) 0), hotSearchText}, null, patchRedirect, true, 7590, new Class[]{Boolean.TYPE, String.class}, AllLiveFragment.class);
        if (patchProxyResult.isSupported) {
            return (AllLiveFragment) patchProxyResult.result;
        }
        AllLiveFragment fragment = new AllLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_NEED_HEADER, needHeader);
        bundle.putString(KEY_HOT_SEARCH_TEXT, hotSearchText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 7591, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, so it survives configuration changes for as
        // long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        setCacheView(true);
        // Registration here is paired with the unregister call in onDestroy; while registered,
        // onHotSearchEvent receives TitleEvent posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7592, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // This can run before initView. In that case loadIfVisible does nothing, and initView
        // retries once viewCreated is true.
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The empty-list condition means that a page hidden and shown again does not reload data
        // it already has.
        if (viewCreated && userVisible && ListUtils.isListEmpty(items)) {
            loadPage(currentPage, true);
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        if (stateView != null) {
            stateView.reset();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotSearchEvent(TitleEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 7596, new Class[]{TitleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        searchText.setText(event.title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_homepage_fragment_all_live;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader((com.scwang.smartrefresh.layout.api.RefreshHeader) new QMHeader(getContext()));
        refreshLayout.setDragRate(0.4f);
        refreshLayout.setHeaderTriggerRate(0.5f);

        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.rv_all_live);
        searchText = (TextView) findViewById(R.id.tv_search);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchParent = (FrameLayout) findViewById(R.id.fl_search_parent);

        // The state view overlays the root view to show the loading, no-data and reload states.
        // Its reload click goes to AllLiveRetryListener.
        stateView = MultiStateView.attachTo((ViewGroup) rootView);
        stateView.setOnClickReloadListener(new AllLiveRetryListener(this));

        //由于内部页面顶部和首页已有的header需要区别加载,因此判断是否需要在顶部加padding
        Bundle arguments = getArguments();
        if (arguments != null) {
            String hotSearchText = arguments.getString(KEY_HOT_SEARCH_TEXT);
            if (!TextUtils.isEmpty(hotSearchText)) {
                searchText.setText(hotSearchText);
            }
            // With needHeader true, the root view gets 64dp of top padding and the search bar gets
            // none. With needHeader false, the root view gets none and the search bar gets 5dp.
            // The search bar's 5dp bottom padding applies in both cases.
            int paddingTop = arguments.getBoolean(KEY_NEED_HEADER) ? DensityUtils.dp2px(64.0f) : 0;
            rootView.setPadding(0, paddingTop, 0, 0);
            searchParent.setPadding(0, arguments.getBoolean(KEY_NEED_HEADER) ? 0 : DensityUtils.dp2px(5.0f), 0, DensityUtils.dp2px(5.0f));
        } else {
            rootView.setPadding(0, 0, 0, 0);
            searchParent.setPadding(0, DensityUtils.dp2px(5.0f), 0, DensityUtils.dp2px(5.0f));
        }

        searchLayout.setOnClickListener(this);

        adapter = new AllLiveAdapter(getContext(), items);
        // A blank 37dp header is placed at the top of the list.
        View headerView = new View(getContext());
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(37.0f)));
        adapter.setHeaderView(headerView);
        // Two columns, matching the room cards.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new AllLiveRefreshListener(this));
        //监听recyclerView移动假设搜索栏
        scrollHideHelper = new ScrollHideHelper();
        // The helper hides and shows searchParent as the list scrolls; scrollToTop calls show() to
        // bring the search bar back.
        scrollHideHelper.attach(recyclerView, searchParent);

        recyclerView.setOnLoadMoreListener(new AllLiveLoadMoreListener(this));
        adapter.setOnItemClickListener(new AllLiveItemClickListener(this));

        adapter.setItemListener(new AllLiveRoomCallback(this));
        // Set before the load below, so any later loadIfVisible call can pass its check.
        viewCreated = true;

        if (deferLoad == false) {
            //setUserVisibleHint早于initView被调用
            loadPage(currentPage, true);
        } else {
            loadIfVisible();
        }
    }

    /**
     * Restarts from page 0 and shows the loading overlay.
     */
    final void reloadFirstPage() {
        currentPage = 0;
        loadPage(currentPage, true);
    }

    /**
     * Passes showLoading false because the refresh header already shows progress. Clearing
     * reportedUids lets exposures from the refreshed list be reported again.
     */
    final void onRefresh(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        reportedUids.clear();
        currentPage = 0;
        loadPage(currentPage, false);
        // 下拉刷新发送下拉刷新事件
        EventBus.getDefault().post(new ListRefreshEvent(0));
    }

    final void onLoadMore(PreLoadMoreRecyclerView recyclerView) {
        // The page number is incremented before the request; onFail in loadPage decrements it
        // again if this page fails.
        currentPage++;
        loadPage(currentPage, false);
    }

    final void handleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The index i is used directly as a position in items. Non-room entries, such as an ad
        // card, return without any action.
        BaseTypeItem baseTypeItem = items.get(i);
        if (!(baseTypeItem.data instanceof LiveRoomInfoBean)) {
            return;
        }
        LiveRoomInfoBean bean = (LiveRoomInfoBean) baseTypeItem.data;
        //点击统计
        AnalyticsClient.getInstance().trackEvent(2632,
                new AllLiveRoomClickLogBuilder(bean));

        // Type 0 is a live room. playerType 2 opens the recreation room, which also passes the
        // thumbnail and the from-home flag; every other playerType opens game live. In both
        // branches, element 0 of getLineEncryptSrc() is the play URL and element 1 is the
        // encrypted URL.
        if (baseTypeItem.type == 0) {
            if (bean.playerType == 2) { //判断是否为娱乐直播间
                new CoinDialogHelper.LiveRoomLauncher()
                        .setAnchorUid(bean.uid)
                        .setLiveNo(bean.no)
                        .setCategoryId(bean.category_id)
                        .setPlayUrl(bean.getLineEncryptSrc()[0])
                        .setEncryptUrl(bean.getLineEncryptSrc()[1])
                        .setPortraitUrl(bean.thumb)
                        .setFromHome(true)
                        .openRecreation();
            } else {
                new CoinDialogHelper.LiveRoomLauncher()
                        .setAnchorUid(bean.uid)
                        .setLiveNo(bean.no)
                        .setPlayUrl(bean.getLineEncryptSrc()[0])
                        .setEncryptUrl(bean.getLineEncryptSrc()[1])
                        .setCategoryId(bean.category_id)
                        .openGameLive();
            }
        }
        // Type 13 opens a video by videoId. screen 0 selects the horizontal player, and any other
        // value selects the vertical one.
        if (13 == baseTypeItem.type) {
            if (bean.screen == 0) {
                new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(bean.uid)
                        .setVideoId(bean.videoId)
                        .setJumpTypeAnchor(true)
                        .openVodHorizontal();
            } else {
                new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(bean.uid)
                        .setVideoId(bean.videoId)
                        .setJumpTypeAnchor(true)
                        .openVodVertical();
            }
        }
    }

    /**
     * Writes the room's uid, as a string, into evtname and returns the same model it was given.
     */
    static final LogEventModel buildClickLog(LiveRoomInfoBean bean, LogEventModel eventModel) {
        eventModel.evtname = String.valueOf(bean.uid);
        return eventModel;
    }

    /**
     * Only the bean is used. Each uid triggers event 2633 at most once until onRefresh clears the
     * set; for example, a room seen twice while scrolling is reported once.
     */
    final void onLiveRoomState(boolean bl, LiveRoomInfoBean bean, int i) {
        if (!reportedUids.contains(String.valueOf(bean.uid))) {
            reportedUids.add(String.valueOf(bean.uid));
            //曝光统计
            AnalyticsClient.getInstance().trackEvent(2633,
                    new AllLiveRoomShowLogBuilder(bean));
        }

    }

    /**
     * Same as buildClickLog: sets evtname to the uid string and returns the given model.
     */
    static final LogEventModel buildExposureLog(LiveRoomInfoBean bean, LogEventModel eventModel) {
        eventModel.evtname = String.valueOf(bean.uid);
        return eventModel;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7598, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tap on the search bar logs event 2629 and then navigates to the "/search/all" route.
        if (view.getId() == R.id.ll_search) {
            AnalyticsClient.getInstance().logEvent(2629);
            //热搜跳转搜索页
            ARouter.getInstance()
                    .build("/search/all")
                    .navigation();
        }
    }

    @Override
    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (scrollHideHelper != null) {
            scrollHideHelper.show();
        }
    }

    /**
     * page is the zero-based page to fetch. showLoading decides whether onBefore shows the
     * full-screen loading state.
     */
    private void loadPage(final int page, final boolean showLoading) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7600, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewModel.fetchLiveRoomList(page).subscribe(new ApiSubscriber<LiveRoomList>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull LiveRoomList liveRoomList) {
                handleRoomList(liveRoomList);
            }

            @Override
            public void onBefore() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7609, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onBefore();
                if (showLoading) {
                    stateView.setShowLoading(true);
                }
            }

            public void handleRoomList(@NonNull LiveRoomList liveRoomList) {
                if (PatchProxy.proxy(new Object[]{liveRoomList}, this, patchRedirect, false, 7610, new Class[]{LiveRoomList.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.debug("FirstLoad", (Object) liveRoomList.toString());
                // pageCount is overwritten by every successful response, including responses for
                // later pages.
                pageCount = liveRoomList.pageCount;
                // Page 0 replaces the list. It clears items, re-enables further loading and ends
                // any pull-to-refresh animation. Later pages re-enable load-more instead.
                if (page <= 0) {
                    items.clear();
                    recyclerView.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                } else {
                    recyclerView.enableLoadMore();
                }
                // Example: with pageCount 3 the pages are 0, 1 and 2, so page 2 marks no more data
                // and adds the footer. With pageCount 0 or 1, page 0 is already the last page.
                if (page >= pageCount - 1) {
                    recyclerView.setNoMoreData(true);
                    adapter.addNoMoreFooter(getContext());
                }
                // Rooms are appended only when data is non-null and size is positive. The grid is
                // refreshed only when rooms were added.
                if (liveRoomList.data != null && liveRoomList.size > 0) {
                    items.addAll(LiveRoomItemConverter.convertLiveRooms(liveRoomList.data));
                    adapter.notifyDataSetChanged();
                }
                // The no-data message is chosen by the total list size, not by this page's size.
                if (items.size() <= 0) {
                    stateView.showNoData("暂时还没有直播内容", true);
                } else {
                    stateView.hide();
                }
                // The ad fetch follows only a successful load of the first page, which replaces the list.
                if (page <= 0) {
                    loadLiveAds();
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 7611, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFail(e);
                Logger.error(e);
                // A failure on page 0 is finished on the refresh layout, one on a later page on the
                // list's load-more. Both then show the reload state.
                if (page <= 0) {
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                } else {
                    // This undoes the increment from onLoadMore, so the next load-more asks for
                    // the same page again. The currentPage > 0 guard keeps the index from going
                    // below 0.
                    if (currentPage > 0) {
                        currentPage--;
                    }
                    recyclerView.enableLoadMore();
                }
                stateView.setShowReload(true);
            }
        });
    }

    private void loadLiveAds() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No ad request is made unless auto-play is enabled in RoomAppConfig.
        if (!RoomAppConfig.getInstance().isAutoPlayEnabled()) {
            return;
        }
        viewModel.fetchLiveAds().subscribe(new ApiSubscriber<LiveAdsModel>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull LiveAdsModel liveAdsModel) {
                handleAds(liveAdsModel);
            }

            public void handleAds(@NonNull LiveAdsModel liveAdsModel) {
                if (PatchProxy.proxy(new Object[]{liveAdsModel}, this, patchRedirect, false, 7612, new Class[]{LiveAdsModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The list may be empty by the time the ads arrive, for example after a refresh
                // cleared it; in that case no ad is placed.
                if (items == null || items.size() == 0) {
                    return;
                }
                if (liveAdsModel == null) {
                    return;
                }
                ItemRecommend itemRecommend = LiveRoomItemConverter.buildAdsItem(liveAdsModel);
                if (itemRecommend == null) {
                    return;
                }
                // The ad is inserted only when the loop reaches index 5, which requires at least 6
                // items. It goes in at index 6, as the seventh entry; with exactly 6 items that
                // position is the end of the list. After the insert the loop never meets i == 5
                // again, so only one ad is added.
                for (int i = 0; i < items.size(); i++) {
                    if (i == 5) {
                        items.add(6, itemRecommend);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 7613, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFail(e);
            }
        });
    }
}
