/*
 * Shows one sub-channel of a category as a two-column grid of live rooms. Above the grid sits a
 * header with an image carousel, a vertically scrolling strip of recommended anchors and a
 * horizontal tag bar; a floating copy of that tag bar appears once the header one scrolls out of
 * view, and on the "index" tab a search bar hides while scrolling down. loadData fetches the
 * category and the recommended anchors together, then rebuilds items, a fresh CateSubAdapter and
 * the header from that single response. Tapping a tag goes through switchTag into loadPage, which
 * pages that tag's rooms, while pull-to-refresh and the reload button go back through loadData.
 * initView reads tabType, hasTopBar and isLazyLoad, so the host must set these public fields
 * before it runs; EventBus messages can trigger later reloads.
 */
package com.cydezo.module.homepage.recreation.fragment;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.biz_webview.data.StringHolder;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.dialog.OpenNotificationDialog;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.entity.CateSubAndRecommendAnchor;
import com.cydezo.module.homepage.entity.CategorySubBean;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.Tag;
import com.cydezo.module.homepage.entity.TagRoomListBean;
import com.cydezo.module.homepage.event.SearchEvent;
import com.cydezo.module.homepage.event.TitleEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.cydezo.module.homepage.recreation.RecreationViewModel;
import com.cydezo.module.homepage.recreation.adapter.CateSubAdapter;
import com.cydezo.module.homepage.recreation.adapter.HorTagAdapter;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.recreation.entity.CateSubMultipleItem;
import com.cydezo.module.homepage.recreation.items.CateSubItemFactory;
import com.cydezo.module.homepage.util.LinkUtils;
import com.cydezo.module.homepage.util.ListUtils;
import com.cydezo.module.homepage.widget.VerInfoBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

/**
 * 二级分类详情: 各个子频道的详情;
 */
public class CateSubConcreteFragment extends BaseTabFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, UltraVerPagerAdapter.OnAnchorActionListener {

    //头部视图
    private Banner banner;
    private RelativeLayout verInfoLayout;
    /**
     * Overlay attached to the root view in initView. It shows the loading, empty and reload
     * states, and onStop resets it.
     */
    MultiStateView multiStateView;

    public String categoryId;
    public String subCategoryId;
    public String markId;
    /**
     * When true, initView waits for the tab to become visible before the first load; when false,
     * it loads at once.
     */
    public boolean isLazyLoad = true;
    /**
     * When set, initView gives the root view 64dp of top padding.
     */
    public boolean hasTopBar;
    public String tabType;
    /**
     * When true, analytics use one shared event id per action instead of the ids chosen by
     * tabType, and room impressions carry no tag name.
     */
    public boolean isSpecialTab;
    public String pageTitle;
    public boolean isCurrentTab;
    PreLoadMoreRecyclerView recyclerView;
    /**
     * Replaced by a new instance on each successful loadData; loadPage and appendRooms notify
     * whichever instance is current.
     */
    CateSubAdapter adapter;
    SmartRefreshLayout refreshLayout;
    private RecyclerView fixedTagRecycler;
    private RecyclerView headerTagRecycler;
    private FrameLayout searchParent;
    private LinearLayout searchLayout;
    private TextView searchText;

    /**
     * Set to true at the end of initView and never cleared. loadDataIfVisible checks it, so a
     * visibility hint that arrives before the views exist does not reach loadData, which touches
     * searchParent and multiStateView.
     */
    private boolean isDataLoaded;
    private boolean isUserVisible;
    private RecreationViewModel recreationViewModel;
    private HomeViewModel homeViewModel;

    // 记录tag列表
    private List<Tag> topTags;
    /**
     * Backing list of the floating tag bar's adapter. Tag clicks clear it and refill it from the
     * same source list as topTags, so both bars always show the same selection.
     */
    private List<Tag> fixedTags;
    // 标记是否为刷新
    private int loadMode = 1;
    // 页码
    private int pageIndex;
    /**
     * loadMode is 1 after loadData and refreshes, meaning the grid shows the whole-category rooms
     * and load-more ends at once. It is 2 after switchTag, meaning loadPage requests pages of
     * currentTagId starting from pageIndex. This field holds the page count last reported for that
     * tag.
     */
    private int totalPage;
    // 当前选中的tag
    private int currentTagId;

    private UltraVerPagerAdapter verPagerAdapter;
    VerInfoBanner verInfoBanner;

    /**
     * The adapter's data list. loadData replaces this reference with a new list and hands it to a
     * new CateSubAdapter, while appendRooms and loadPage change the current list in place and then
     * notify the adapter.
     */
    List<CateSubMultipleItem> items = new ArrayList<>();

    /**
     * 滑动的相关参数记录
     */
    private int scrollOffset;
    /**
     * scrollOffset is the running sum of vertical scroll deltas since its last reset, which
     * onRefresh and appendRooms perform. This flag is true while the search bar has been slid away
     * by a downward scroll.
     */
    private boolean searchBarHidden;
    /**
     * Non-null only between a hide in the scroll listener and the next restoreSearchBar, which
     * reverses it and clears it.
     */
    private ObjectAnimator searchAnimator;

    /**
     * A single set shared by room uids, anchor rids and banner titles, so that each one is
     * reported as an impression only once. Only onRefresh clears it.
     */
    HashSet<String> reportedIds = new HashSet<>();
    private HorTagAdapter topTagAdapter;
    private HorTagAdapter fixedTagAdapter;
    /**
     * Anchors shown in the vertical strip. bindHeaderData assigns it, and a successful follow
     * removes the followed anchor from it.
     */
    private List<RecommendAnchorBean> recommendAnchors = new ArrayList<>();

    /**
     * Sent as url_add with room impression events. setupTopTags resets it to the all-rooms tag,
     * and each tag click sets it to the clicked tag's name.
     */
    String currentTagName = "全部直播";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are obtained with this fragment as the scope, so each tab instance gets
        // its own pair.
        recreationViewModel = ViewModelProviders.of(this).get(RecreationViewModel.class);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // Matched by the unregister call in onDestroy; the three @Subscribe handlers below are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_recreation_concrete;
    }

    @Override
    public void initView() {
        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.recycleview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new QMHeader(getContext()));
        refreshLayout.setDragRate(0.4f);
        refreshLayout.setHeaderTriggerRate(0.5f);
        searchParent = (FrameLayout) findViewById(R.id.fl_search_parent);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchText = (TextView) findViewById(R.id.tv_search);
        searchLayout.setOnClickListener(this);
        // Only the "index" tab shows the search bar; loadData applies the same rule again on every
        // load.
        if (!"index".equals(tabType)) {
            searchParent.setVisibility(View.GONE);
        }
        fixedTagRecycler = (RecyclerView) findViewById(R.id.hor_tag_fixed);
        // Two columns; the span lookup installed in loadData lets type 3 items fill a whole row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        addScrollListener(searchParent);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        if (hasTopBar) {
            // Moves the content 64dp down so it clears a top bar the host draws when hasTopBar is
            // set.
            rootView.setPadding(0, DensityUtils.dp2px(64.0F), 0, 0);
        }
        multiStateView = MultiStateView.attachTo((ViewGroup) rootView);
        multiStateView.setOnClickReloadListener(() -> refreshData());
        // Marks the views as ready; from this point on, loadDataIfVisible is allowed to call
        // loadData.
        isDataLoaded = true;

        // A non-lazy tab loads now with the overlay. A lazy tab loads now only if it is already
        // visible; otherwise setUserVisibleHint triggers the load later.
        if (!isLazyLoad) {
            loadData(true);
        } else {
            loadDataIfVisible();
        }
    }

    /**
     * Pull-to-refresh resets paging to the whole-category state and reloads without the loading
     * overlay. Clearing reportedIds lets the reloaded rooms, anchors and banners be reported as
     * impressions again.
     */
    final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        scrollOffset = 0;
        loadMode = 1;
        pageIndex = 1;
        // Re-opens load-more, which a previous last page or a loadMode 1 load-more attempt had
        // closed.
        recyclerView.setNoMoreData(false);
        loadData(false);
        reportedIds.clear();
    }

    /**
     * Load-more always continues the tag stored by switchTag; under loadMode 1, loadPage only
     * closes paging.
     */
    final void onLoadMore(PreLoadMoreRecyclerView recyclerView) {
        loadPage(currentTagId);
    }

    /**
     * Called by the reload button. Like onRefresh it returns to loadMode 1 at page 1, but it shows
     * the loading overlay and keeps scrollOffset and reportedIds.
     */
    final void refreshData() {
        loadMode = 1;
        pageIndex = 1;
        loadData(true);
    }

    /**
     * Stores the visibility the host reports for this tab and gives a lazy tab its chance to load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        loadDataIfVisible();
    }

    /**
     * Loads only if the tab is visible, the views are ready and items is empty. For example, the
     * first time the tab is shown with no data this calls loadData(true); once a load has filled
     * items, showing the tab again fetches nothing.
     */
    public void loadDataIfVisible() {
        if (isUserVisible) {
            if (isDataLoaded && ListUtils.isListEmpty(items)) {
                loadData(true);
            }
        }
    }

    // 消息携带的markId与当前页面一致时重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StringHolder holder) {
        // Reloads with the overlay when the holder's text equals this page's markId;
        // onRemoveAnchor passes the same markId to the web page it opens.
        if (holder == null) return;
        if (markId.equals(holder.text)) {
            loadData(true);
        }
    }

    /**
     * Replaces the search bar hint with the hot-search title; a null or empty title leaves the bar
     * blank.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotSearchTextMessage(TitleEvent titleEvent) {
        searchText.setText(TextUtils.isEmpty(titleEvent.title) ? "" : titleEvent.title);
    }

    // 缓存key一致, 首次加载已完成且刷新已超时时, 静默刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SearchEvent event) {
        // Refreshes silently only after the first load has finished and 300 seconds have passed
        // since the last loadData. For example, with a load at second 1000, an event at second
        // 1200 is ignored and one at second 1300 reloads.
        if (getCacheKey().equals(event.keyword) && !isInitialLoad && isRefreshTimeout()) {
            loadData(false);
        }
    }

    /**
     * banner stays null until the first header is built; auto-play is started here and paused in
     * onStop, following the fragment's visible lifetime.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }

    }

    /**
     * Besides pausing the carousel, this resets the state overlay.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (multiStateView != null) {
            multiStateView.reset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Jumps the grid back to its first position and brings back a search bar that scrolling had
     * hidden.
     */
    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        restoreSearchBar();
    }

    /**
     * Stays true until the first loadData finishes, whether it succeeds or fails; until then,
     * SearchEvent refreshes are ignored.
     */
    boolean isInitialLoad = true;

    /**
     * Sends a tab-specific event (none for other tab types), then opens the shared web page for
     * this anchor's rid with device parameters appended and sharing turned off, passing markId
     * along.
     */
    @Override
    public void onRemoveAnchor(RecommendAnchorBean recommendAnchorBean) {
        if ("index".equals(tabType)) {
            AnalyticsClient.getInstance().trackEvent(2718);
        } else if ("game".equals(tabType)) {
            AnalyticsClient.getInstance().trackEvent(2719);
        } else if ("pastime".equals(tabType)) {
            AnalyticsClient.getInstance().trackEvent(2720);
        }
        ARouter.getInstance().build("/h5/common/webview")
                .withString("web", LinkUtils.appendDeviceParams(HomePageConstants.Urls.RECOMMEND_URL + recommendAnchorBean.rid))
                .withString("markId", markId)
                .withBoolean("shareable", false).navigation();
    }

    /**
     * The event id depends on isSpecialTab and tabType, and the anchor title is the event name.
     * When notifications are enabled, the follow request is sent and the strip is updated on
     * success.
     */
    @Override
    public void onFollowAnchor(RecommendAnchorBean anchorBean) {
        if (!isSpecialTab) {
            if ("index".equals(tabType)) {
                AnalyticsClient.getInstance().trackEvent(2631, model -> {
                    model.evtname = anchorBean.title;
                    return model;
                });
            } else if ("game".equals(tabType)) {
                AnalyticsClient.getInstance().trackEvent(2640, model -> {
                    model.evtname = anchorBean.title;
                    return model;
                });
            } else if ("pastime".equals(tabType)) {
                AnalyticsClient.getInstance().trackEvent(2649, model -> {
                    model.evtname = anchorBean.title;
                    return model;
                });
            }
        } else {
            AnalyticsClient.getInstance().trackEvent(2659, model -> {
                model.evtname = anchorBean.title;
                return model;
            });
        }

        // With notifications off, no request is sent; the dialog is shown instead and the anchor
        // stays in the strip.
        if (NotificationManagerCompat.from(getActivity()).areNotificationsEnabled() == false) {
            new OpenNotificationDialog(getActivity()).show();
        } else {
            // Request body: the anchor's rid, the push id, client 1, the device brand and the push
            // token.
            Map<String, Object> params = new HashMap<>();
            params.put("rid", anchorBean.rid);
            params.put("dev", LinkUtils.getPushId());
            params.put("client", 1);
            params.put("platform", Build.BRAND);
            params.put("device", DeviceUtils.getPushToken());
            homeViewModel.subscribe(params)
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onSuccess(@NonNull Object t) {
                            handleResponse((GeneralResponse) t);
                        }

                        public void handleResponse(@NonNull GeneralResponse response) {
                            ToastUtils.show("预约成功，主播开播时您将会收到提醒");
                            // The pager adapter was built from recommendAnchors in
                            // setupAnchorBanner, and after the removal it is asked to redraw. When
                            // the last anchor is gone, the whole strip is hidden.
                            if (recommendAnchors.contains(anchorBean)) {
                                recommendAnchors.remove(anchorBean);
                                if (verInfoBanner != null && verInfoBanner.getViewPager() != null && verInfoBanner.getViewPager().getAdapter() != null) {
                                    verInfoBanner.getViewPager().getAdapter().notifyDataSetChanged();
                                }
                            }

                            if (recommendAnchors.size() == 0) {
                                verInfoLayout.setVisibility(View.GONE);
                            }
                        }

                        // On failure only the throwable's message is shown, and the strip stays
                        // unchanged.
                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            ToastUtils.show(t.getMessage());
                        }
                    });
        }
    }

    /**
     * position indexes items directly, and every item is cast to LiveRoomInfoBean before its type
     * is checked. After the click event, the type picks the screen: types 1 and 2 open a live room
     * (a recreation room when playerType is 2, otherwise a game room), type 6 opens a voice room,
     * and types 4 and 5 open a recorded video. Any other type only sends the event.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CateSubMultipleItem item = items.get(position);
        LiveRoomInfoBean liveInfoBean = (LiveRoomInfoBean) item.data;
        if (!isSpecialTab) {
            if ("index".equals(tabType)) {
                AnalyticsClient.getInstance().trackEvent(2632, model -> {
                    model.evtname = String.valueOf(liveInfoBean.uid);
                    return model;
                });
            } else if ("game".equals(tabType)) {
                AnalyticsClient.getInstance().trackEvent(2641, model -> {
                    model.evtname = String.valueOf(liveInfoBean.uid);
                    return model;
                });
            } else if ("pastime".equals(tabType)) {
                AnalyticsClient.getInstance().trackEvent(2650, model -> {
                    model.evtname = String.valueOf(liveInfoBean.uid);
                    return model;
                });
            }
        } else {
            AnalyticsClient.getInstance().trackEvent(2655, model -> {
                model.evtname = String.valueOf(liveInfoBean.uid);
                return model;
            });
        }
        if (1 == item.type || 2 == item.type) {
            if (liveInfoBean.playerType == 2) {
                // getLineEncryptSrc() supplies the play URL at index 0 and the encrypted URL at
                // index 1, so it must return at least two entries.
                new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(liveInfoBean.uid).setLiveNo(liveInfoBean.no + "")
                        .setCategoryId(liveInfoBean.category_id).setPlayUrl(liveInfoBean.getLineEncryptSrc()[0])
                        .setEncryptUrl(liveInfoBean.getLineEncryptSrc()[1]).setPortraitUrl(liveInfoBean.thumb).setFromHome(true).openRecreation();
            } else {
                new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(liveInfoBean.uid).setLiveNo(liveInfoBean.no + "")
                        .setCategoryId(liveInfoBean.category_id).setPlayUrl(liveInfoBean.stream).setPlayUrl(liveInfoBean.getLineEncryptSrc()[0])
                        .setEncryptUrl(liveInfoBean.getLineEncryptSrc()[1]).openGameLive();
            }
        } else if (6 == item.type) {
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(liveInfoBean.uid).setLiveNo(liveInfoBean.no + "")
                    .setNickname(liveInfoBean.nick + "").setCategoryId(liveInfoBean.category_id).setPlayUrl(liveInfoBean.stream + "")
                    .setPortraitUrl(liveInfoBean.portrait + "").openVoice();
        }
        // A screen value of 0 opens the horizontal video player; any other value opens the
        // vertical one.
        if (4 == item.type || 5 == item.type) {
            if (liveInfoBean.screen == 0) {
                new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(liveInfoBean.uid).setVideoId(liveInfoBean.videoId).setJumpTypeAnchor(true).openVodHorizontal();
            } else {
                new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(liveInfoBean.uid).setVideoId(liveInfoBean.videoId).setJumpTypeAnchor(true).openVodVertical();
            }
        }
    }

    /**
     * Under loadMode 1 no request is made: load-more closes and the no-more footer is added. Under
     * loadMode 2 it requests page pageIndex of tagId within categoryId and subCategoryId. Any
     * other mode does nothing.
     */
    private void loadPage(int tagId) {
        if (loadMode == 1) {
            recyclerView.setNoMoreData(true);
            adapter.addNoMoreFooter(getContext());
        } else if (loadMode == 2) {
            recreationViewModel.loadTagRooms(tagId + "", categoryId, pageIndex + "", subCategoryId)
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onSuccess(@NonNull Object t) {
                            handleResponse((GeneralResponse) t);
                        }

                        public void handleResponse(@NonNull GeneralResponse<TagRoomListBean> response) {
                            // Re-enables load-more so that the next scroll to the bottom can
                            // trigger again, unless the check below closes it.
                            recyclerView.enableLoadMore();
                            TagRoomListBean tagRoomListBean = response.data;
                            totalPage = tagRoomListBean.totalPage;
                            // pageIndex only advances while the returned page is below totalPage.
                            // With totalPage 3: pages 1 and 2 move pageIndex to 2 and 3; page 3
                            // reaches totalPage, so load-more closes. With totalPage 1 the first
                            // page closes it at once.
                            if (tagRoomListBean.page <= tagRoomListBean.totalPage - 1) {
                                pageIndex++;
                            }
                            if (tagRoomListBean.page >= totalPage) {
                                recyclerView.setNoMoreData(true);
                                adapter.addNoMoreFooter(getContext());
                            }
                            // Page 1 of a tag goes through appendRooms, which replaces the earlier
                            // room items and keeps the rest; later pages are appended at the end.
                            if (tagRoomListBean.roomList != null) {
                                List<CateSubMultipleItem> newItems =
                                        CateSubItemFactory.buildRoomItems(tagRoomListBean.roomList, categoryId);
                                if (tagRoomListBean.page > 1) {
                                    items.addAll(newItems);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    appendRooms(newItems);
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            // Stops the load-more spinner and re-enables it. pageIndex is
                            // unchanged, so the retry asks for the same page.
                            refreshLayout.finishLoadMore();
                            recyclerView.enableLoadMore();
                        }
                    });
        }
    }

    /**
     * 保留列表中类型不为1, 2, 4, 5的条目, 再接上新加载的直播间条目
     */
    private void appendRooms(List<CateSubMultipleItem> newItems) {
        // Every room item already in the list (types 1, 2, 4, 5) is dropped. After each call the
        // list holds the other items, such as type 6, followed by only newItems. It is used for
        // the first page of a tag; later pages are appended by the caller.
        List<CateSubMultipleItem> oldItems = new ArrayList<>();
        for (CateSubMultipleItem item : items) {
            if (2 == item.type ||
                    1 == item.type ||
                    4 == item.type ||
                    5 == item.type) {
                continue;
            }
            oldItems.add(item);
        }
        // The floating tag bar compares this running sum with the header tag bar's top, so the sum
        // starts again from 0 once the rooms under the header are replaced.
        scrollOffset = 0;
        oldItems.addAll(newItems);
        items.clear();
        items.addAll(oldItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载二级分类的轮播图, tag列表, 直播间列表等;
     *
     * @param showLoading 是否显示加载条
     */
    private void loadData(boolean showLoading) {
        // Re-applied here because setupHeader, run on success, reads this visibility to choose the
        // header's top padding.
        searchParent.setVisibility("index".equals(tabType) ? View.VISIBLE : View.GONE);
        // Stores the current time in seconds under the cache key before the request is sent, so
        // isRefreshTimeout counts from this attempt even if it fails.
        PreferenceHelper.getInstance("timeout_refresh").put(getCacheKey(), System.currentTimeMillis() / 1000);
        // zip emits only after both requests have responded, combining them through zipResponses;
        // if either fails, the combined stream fails and onFail shows the reload view. The
        // requests run on the io scheduler and the callbacks on the main thread.
        Observable.zip(recreationViewModel.loadCategory(categoryId, subCategoryId),
                recreationViewModel.loadRecommendAnchors(markId), CateSubConcreteFragment::zipResponses)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        // Only a load started with showLoading true shows the overlay; refresh
                        // paths keep the pull header instead.
                        if (showLoading) {
                            multiStateView.setShowLoading(true);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull Object response) {
                        // Ends the initial state so that later SearchEvent messages can refresh,
                        // and closes the pull-to-refresh header.
                        isInitialLoad = false;
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        CateSubAndRecommendAnchor cateSubAndRecommendAnchor = (CateSubAndRecommendAnchor) response;
                        if (cateSubAndRecommendAnchor != null) {
                            // Every success builds a new list and a new adapter. The header is
                            // built on that adapter before the adapter is attached to the grid.
                            items = CateSubItemFactory.buildFromAnchor(cateSubAndRecommendAnchor, categoryId);
                            adapter = new CateSubAdapter(getContext(), items, categoryId);
                            setupHeader(cateSubAndRecommendAnchor);
                            recyclerView.setAdapter(adapter);

                            CategorySubBean subBean = cateSubAndRecommendAnchor.categorySubBean;
                            List<RecommendAnchorBean> anchorList = cateSubAndRecommendAnchor.recommendAnchors;
                            // The page counts as empty only when banners, rooms and anchors are
                            // all empty, so tags alone do not count. The header and adapter are
                            // already attached before this check.
                            if (subBean.banner.size() == 0 && subBean.roomList.size() == 0 && anchorList.size() == 0) {
                                multiStateView.showNoData("暂时还没有相关内容", true);
                            } else {
                                adapter.setOnItemClickListener(CateSubConcreteFragment.this);
                                // Type 3 items take every span (2 in this grid) and so fill a full
                                // row; every other item, and any position at or beyond
                                // items.size(), takes one span.
                                adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
                                    if (items != null && items.size() > 0
                                            && items.size() > position
                                            && 3 == items.get(position).type) {
                                        return gridLayoutManager.getSpanCount();
                                    } else {
                                        return 1;
                                    }
                                });
                                // Room impression listener: each room uid is reported only once
                                // until a refresh. Non-special tabs attach currentTagName as
                                // url_add, while special tabs send only the uid.
                                adapter.setListener(roomInfoBean -> {
                                    if (!reportedIds.contains(String.valueOf(roomInfoBean.uid))) {
                                        reportedIds.add(String.valueOf(roomInfoBean.uid));
                                        if (!isSpecialTab) {
                                            if ("index".equals(tabType)) {
                                                AnalyticsClient.getInstance().trackEvent(2633, model -> {
                                                    model.url_add = currentTagName;
                                                    model.evtname = String.valueOf(roomInfoBean.uid);
                                                    return model;
                                                });
                                            } else if ("game".equals(tabType)) {
                                                AnalyticsClient.getInstance().trackEvent(2642, model -> {
                                                    model.url_add = currentTagName;
                                                    model.evtname = String.valueOf(roomInfoBean.uid);
                                                    return model;
                                                });
                                            } else if ("pastime".equals(tabType)) {
                                                AnalyticsClient.getInstance().trackEvent(2651, model -> {
                                                    model.url_add = currentTagName;
                                                    model.evtname = String.valueOf(roomInfoBean.uid);
                                                    return model;
                                                });
                                            }
                                        } else {
                                            AnalyticsClient.getInstance().trackEvent(2656, model -> {
                                                model.evtname = String.valueOf(roomInfoBean.uid);
                                                return model;
                                            });
                                        }
                                    }
                                });
                                // The overlay is hidden only in the non-empty branch; the empty
                                // branch replaces it with the no-data view.
                                multiStateView.hide();
                            }
                        } else {
                            multiStateView.showNoData("暂时还没有相关内容", true);
                        }
                    }


                    @Override
                    public void onFail(Throwable t) {
                        super.onFail(t);
                        // A failed first load also ends the initial state, so later SearchEvent
                        // messages can retry once the timeout has passed.
                        isInitialLoad = false;
                        refreshLayout.finishRefresh();
                        multiStateView.setShowReload(true);
                    }

                });
    }

    /**
     * Packs both payloads into one object for zip. The casts expect the category response to carry
     * a CategorySubBean and the anchor response a list of RecommendAnchorBean.
     */
    static Object zipResponses(GeneralResponse cateSubResponse, GeneralResponse anchorResponse) throws Exception {
        CateSubAndRecommendAnchor cateSubAndRecommendAnchor = new CateSubAndRecommendAnchor();
        cateSubAndRecommendAnchor.categorySubBean = (CategorySubBean) cateSubResponse.data;
        cateSubAndRecommendAnchor.recommendAnchors = (List<RecommendAnchorBean>) anchorResponse.data;
        return cateSubAndRecommendAnchor;
    }

    /**
     * Both times are in seconds. For example, prev 1000 and current 1299 gives 299, which is not a
     * timeout; current 1300 gives 300, which is.
     */
    private boolean isRefreshTimeout() {
        long current = System.currentTimeMillis() / 1000;
        long prev = PreferenceHelper.getInstance("timeout_refresh").getLong(getCacheKey());
        return (current - prev) >= 300L;
    }

    /**
     * Formats tabType, the constant 1 and markId; for example, tabType "game" and markId "m1" give
     * "game_1_m1". loadData, isRefreshTimeout and the SearchEvent handler all use this same key.
     */
    private String getCacheKey() {
        final String KEY = "%s_%d_%s";
        return String.format(Locale.getDefault(), KEY, tabType, 1, markId);
    }

    /**
     * 设置recyclerview的滚动事件监听
     */
    private void addScrollListener(View searchBar) {
        // Handles two things on every scroll: sliding the search bar on the "index" tab, and
        // switching the floating tag bar by the accumulated scroll distance.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if ("index".equals(tabType)) {
                    // A downward scroll animates translationY from 0 to minus the bar's height
                    // over 300 ms and keeps the animator for restoreSearchBar; searchBarHidden
                    // stops this from restarting on each further downward scroll.
                    if (dy > 0 && !searchBarHidden) {
                        searchBarHidden = true;
                        searchAnimator = ObjectAnimator.ofFloat(searchBar, "translationY", 0f, -searchBar.getHeight());
                        searchAnimator.setDuration(300);
                        searchAnimator.start();
                        searchBar.setVisibility(View.GONE);
                    } else if (dy < 0 && searchBarHidden) {
                        restoreSearchBar();
                    }
                }

                // 处理悬浮tag栏
                scrollOffset += dy;
                // The threshold is the header tag bar's top, plus 37dp on the "index" tab to match
                // the header padding that setupHeader adds for the search bar. For example, with a
                // top of 300px and 37dp equal to 111px, an offset of 400 keeps the floating bar
                // hidden and 420 shows it.
                if (headerTagRecycler != null && headerTagRecycler.getVisibility() == View.VISIBLE) {
                    int offsetY = "index".equals(tabType) ? headerTagRecycler.getTop() + DensityUtilsAliases.dp2px(37.0F) : headerTagRecycler.getTop();
                    if (scrollOffset >= offsetY) {
                        fixedTagRecycler.setVisibility(View.VISIBLE);
                    } else {
                        fixedTagRecycler.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 初始化并设置头部视图内容
     */
    private void setupHeader(CateSubAndRecommendAnchor response) {
        // A new header view is inflated on every successful load, and banner, verInfoLayout and
        // headerTagRecycler are re-pointed to its children.
        View headerView = View.inflate(getContext(), R.layout.module_homepage_header_recreation_concreate, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        verInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_ver_info);
        headerTagRecycler = (RecyclerView) headerView.findViewById(R.id.hor_tag);

        // 搜索栏显示时, 头部视图需要顶部padding
        headerView.setPadding(0, searchParent.getVisibility() == View.VISIBLE ? DensityUtilsAliases.dp2px(37.0F) : 0, 0, 0);

        // adapter is the new instance created in loadData's onSuccess, so this header belongs to
        // the current list only.
        adapter.setHeaderView(headerView);
        bindHeaderData(response);
    }

    /**
     * 设置头部视图数据
     */
    private void bindHeaderData(CateSubAndRecommendAnchor response) {
        // topTagList and tags refer to the same list. setupTopTags inserts the all-rooms tag into
        // it, so setupFixedTags, called afterwards, gets that tag too, and both bars' click
        // handlers index the same entries. Swapping these two calls would build the floating bar
        // without the all-rooms tag.
        CategorySubBean categorySubBean = response.categorySubBean;
        recommendAnchors = response.recommendAnchors;
        List<CateBanner> banners = categorySubBean.banner;

        List<Tag> topTagList = categorySubBean.tagList;
        List<Tag> tags = categorySubBean.tagList;
        setupBanner(banners);
        setupAnchorBanner(recommendAnchors);
        // 头部可横向滚动tag列表
        setupTopTags(topTagList);
        // 悬浮tag列表
        setupFixedTags(tags);
    }

    /**
     * Old views are removed first, so the strip stays empty when the list is null or empty;
     * setupFixedTags reads this child count.
     */
    private void setupAnchorBanner(List<RecommendAnchorBean> list) {
        verInfoLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            verInfoBanner = new VerInfoBanner(getActivity());
            // The strip is 72dp high, spans the full width and scrolls vertically.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtilsAliases.dp2px(72.0F));
            verInfoBanner.setLayoutParams(layoutParams);
            verInfoLayout.addView(verInfoBanner);
            verInfoBanner.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
            verPagerAdapter = new UltraVerPagerAdapter(getActivity(), false, list, null);
            verInfoBanner.setAdapter(verPagerAdapter);
            verPagerAdapter.setListener(this);
            // With several anchors the strip loops and scrolls every 5000 ms, and impressions come
            // from page changes. A single anchor never changes page, so its impression is reported
            // here. Only the "game" and "pastime" tabs send these events, using different ids for
            // special tabs.
            if (list.size() > 1) {
                verInfoBanner.setInfiniteLoop(true);
                verInfoBanner.setAutoScroll(5000);
            } else if (list.size() == 1) {
                RecommendAnchorBean anchorBean = list.get(0);
                if (!reportedIds.contains(anchorBean.rid)) {
                    reportedIds.add(anchorBean.rid);
                    if (!isSpecialTab) {
                        if ("game".equals(tabType)) {
                            AnalyticsClient.getInstance().trackEvent(2505, model -> {
                                model.evtname = anchorBean.title;
                                return model;
                            });
                        } else if ("pastime".equals(tabType)) {
                            AnalyticsClient.getInstance().trackEvent(2563, model -> {
                                model.evtname = anchorBean.title;
                                return model;
                            });
                        }

                    } else {
                        if ("game".equals(tabType)) {
                            AnalyticsClient.getInstance().trackEvent(2514, model -> {
                                model.evtname = anchorBean.title;
                                return model;
                            });
                        } else if ("pastime".equals(tabType)) {
                            AnalyticsClient.getInstance().trackEvent(2590, model -> {
                                model.evtname = anchorBean.title;
                                return model;
                            });
                        }
                    }
                }
            }

            verInfoBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Looks the anchor up by the banner's current item and reports each rid once
                    // through reportedIds.
                    RecommendAnchorBean anchorBean = list.get(verInfoBanner.getCurrentItem());
                    if (!reportedIds.contains(anchorBean.rid)) {
                        reportedIds.add(anchorBean.rid);
                        if (!isSpecialTab) {
                            if ("game".equals(tabType)) {
                                AnalyticsClient.getInstance().trackEvent(2505, model -> {
                                    model.evtname = anchorBean.title;
                                    return model;
                                });
                            } else if ("pastime".equals(tabType)) {
                                AnalyticsClient.getInstance().trackEvent(2563, model -> {
                                    model.evtname = anchorBean.title;
                                    return model;
                                });
                            }

                        } else {
                            if ("game".equals(tabType)) {
                                AnalyticsClient.getInstance().trackEvent(2514, model -> {
                                    model.evtname = anchorBean.title;
                                    return model;
                                });
                            } else if ("pastime".equals(tabType)) {
                                AnalyticsClient.getInstance().trackEvent(2590, model -> {
                                    model.evtname = anchorBean.title;
                                    return model;
                                });
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * 初始化轮播图
     *
     * @param categoryBanners 轮播图
     */
    private void setupBanner(List<CateBanner> categoryBanners) {
        // With no banners, the carousel is hidden, and setupFixedTags then treats it as absent.
        List<String> bannerUrls = new ArrayList<>();
        if (categoryBanners != null && categoryBanners.size() > 0) {
            for (CateBanner categoryBanner : categoryBanners) {
                bannerUrls.add(categoryBanner.thumb);
            }

            // The click event is sent only for banners with a non-empty title. The type then
            // decides the action: "ad" opens the web page with user parameters when a link exists,
            // "app" opens the link through ACTION_VIEW, and "play" opens a room. Other types do
            // nothing.
            banner.setOnBannerListener((position) -> {
                CateBanner cateBanner = categoryBanners.get(position);
                if (cateBanner != null) {
                    // 日志
                    if (!TextUtils.isEmpty(cateBanner.title)) {
                        if (!isSpecialTab) {
                            if ("index".equals(tabType)) {
                                AnalyticsClient.getInstance().trackEvent(2627, model -> {
                                    model.imgid = cateBanner.unique_id;
                                    return model;
                                });
                            } else if ("game".equals(tabType)) {
                                AnalyticsClient.getInstance().trackEvent(2636, model -> {
                                    model.imgid = cateBanner.unique_id;
                                    return model;
                                });
                            } else if ("pastime".equals(tabType)) {
                                AnalyticsClient.getInstance().trackEvent(2645, model -> {
                                    model.imgid = cateBanner.unique_id;
                                    return model;
                                });
                            }
                        } else {
                            AnalyticsClient.getInstance().trackEvent(2657, model -> {
                                model.imgid = cateBanner.unique_id;
                                return model;
                            });
                        }
                    }

                    switch (cateBanner.type) {
                        case "ad":
                            if (!TextUtils.isEmpty(cateBanner.link)) {
                                ARouter.getInstance().build("/h5/common/webview")
                                        .withString("title", cateBanner.title)
                                        .withString("web", LinkUtils.appendUserParams(cateBanner.link, null))
                                        .withBoolean("shareable", true).navigation();
                            }
                            break;
                        case "app":
                            // Any exception from parsing or starting the activity, for example
                            // when no installed app handles the link, is dropped and nothing
                            // opens.
                            try {
                                Uri uri = Uri.parse(cateBanner.link);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                getActivity().startActivity(intent);
                            } catch (Exception e) {
                            }
                            break;
                        case "play":
                            // A missing link_object or an empty uid ends the click with no action.
                            if (cateBanner.link_object == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(cateBanner.link_object.uid)) {
                                return;
                            }
                            if (cateBanner.link_object.playerType == 2) {
                                try {
                                    // uid must parse as an int, and a missing category_id becomes
                                    // -1. For example, uid "12a" throws NumberFormatException,
                                    // which shows the error toast and opens nothing.
                                    int uid = Integer.parseInt(cateBanner.link_object.uid);
                                    int cateId = cateBanner.link_object.category_id != null ? Integer.valueOf(cateBanner.link_object.category_id) : -1;
                                    new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(uid).setLiveNo(cateBanner.link_object.no + "")
                                            .setCategoryId(cateId).setPortraitUrl(cateBanner.link_object.thumb).setFromHome(true).openRecreation();
                                } catch (NumberFormatException e) {
                                    ToastUtils.show("房间信息有误");
                                }
                            } else {
                                try {
                                    int uid = Integer.parseInt(cateBanner.link_object.uid);
                                    int cateId = cateBanner.link_object.category_id != null ? Integer.valueOf(cateBanner.link_object.category_id) : -1;
                                    new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(uid).setLiveNo(cateBanner.link_object.no + "")
                                            .setCategoryId(cateId).openGameLive();
                                } catch (NumberFormatException e) {
                                    ToastUtils.show("房间信息有误");
                                }
                            }
                            break;
                    }
                }
            });
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Impressions are keyed by banner title, so two banners with the same title
                    // are reported only once until a refresh.
                    CateBanner cateBanner = categoryBanners.get(position);
                    if (!reportedIds.contains(cateBanner.title)) {
                        reportedIds.add(cateBanner.title);
                        if (!isSpecialTab) {
                            if ("index".equals(tabType)) {
                                AnalyticsClient.getInstance().trackEvent(2628, model -> {
                                    model.imgid = cateBanner.unique_id;
                                    return model;
                                });
                            } else if ("game".equals(tabType)) {
                                AnalyticsClient.getInstance().trackEvent(2637, model -> {
                                    model.imgid = cateBanner.unique_id;
                                    return model;
                                });
                            } else if ("pastime".equals(tabType)) {
                                AnalyticsClient.getInstance().trackEvent(2646, model -> {
                                    model.imgid = cateBanner.unique_id;
                                    return model;
                                });
                            }
                        } else {
                            AnalyticsClient.getInstance().trackEvent(2658, model -> {
                                model.imgid = cateBanner.unique_id;
                                return model;
                            });
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Images come from each banner's thumb through the Glide loader, and auto-play
            // advances every 4000 ms; start() is called only after every setting is applied.
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(bannerUrls);
            banner.isAutoPlay(true);
            banner.setDelayTime(4000);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化头部滚动表头栏
     *
     * @param tags 标签栏数据
     */
    private void setupTopTags(List<Tag> tags) {
        // Inserts an all-rooms tag with id 0 at the front of the server's list and selects it.
        // This changes the caller's list, which is shared with the floating bar.
        if (tags != null && tags.size() > 0) {
            tags.add(0, new Tag("全部直播", 0));
            tags.get(0).isSelected = true;
            currentTagName = "全部直播";
            headerTagRecycler.setVisibility(View.VISIBLE);
            // 处理标签列表
            topTags = new ArrayList<>();
            // topTags is a separate list so the adapter's data can be cleared and refilled on
            // clicks while tags keeps the full order.
            topTags.addAll(tags);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            headerTagRecycler.setLayoutManager(layoutManager);
            topTagAdapter = new HorTagAdapter(R.layout.module_homepage_item_hor_tag, topTags);
            headerTagRecycler.setAdapter(topTagAdapter);
            topTagAdapter.setOnItemClickListener((adapter, view, position) -> {

                // Both adapters' lists are cleared and then refilled from tags with only the
                // clicked position selected. The same event id is sent for all three known tab
                // types, and none for others. switchTag then loads the clicked tag, so choosing
                // the all-rooms tag requests tag 0.
                topTags.clear();
                fixedTags.clear();
                Tag tag = tags.get(position);
                if ("index".equals(tabType)) {
                    AnalyticsClient.getInstance().trackEvent(2654, model -> {
                        model.url_add = tag.name;
                        model.c = "page";
                        model.a = "spaview";
                        model.evtname = tag.name;
                        return model;
                    });
                } else if ("game".equals(tabType)) {
                    AnalyticsClient.getInstance().trackEvent(2654, model -> {
                        model.url_add = tag.name;
                        model.c = "page";
                        model.a = "spaview";
                        model.evtname = tag.name;
                        return model;
                    });
                } else if ("pastime".equals(tabType)) {
                    AnalyticsClient.getInstance().trackEvent(2654, model -> {
                        model.url_add = tag.name;
                        model.c = "page";
                        model.a = "spaview";
                        model.evtname = tag.name;
                        return model;
                    });
                }
                // fixedTagAdapter was built by setupFixedTags from this same non-empty list, so it
                // exists whenever this handler can run.
                for (int i = 0; i < tags.size(); i++) {
                    Tag innerTag = tags.get(i);
                    innerTag.isSelected = i == position;
                    if (i == position) {
                        currentTagName = innerTag.name;
                    }
                    topTags.add(innerTag);
                    fixedTags.add(innerTag);
                }
                topTagAdapter.notifyDataSetChanged();
                fixedTagAdapter.notifyDataSetChanged();

                switchTag(tag.tagId);
            });
        } else {
            // With no tags the header bar stays hidden, and the scroll listener then never shows
            // the floating bar.
            headerTagRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化悬浮栏
     *
     * @param tags 标签栏数据
     */
    private void setupFixedTags(List<Tag> tags) {
        // 轮播图、推荐主播和搜索栏都不显示且头部标签栏显示时, 直接显示悬浮标签栏
        if (banner.getVisibility() == View.GONE && verInfoLayout.getChildCount() == 0 &&
                searchParent.getVisibility() == View.GONE && headerTagRecycler.getVisibility() == View.VISIBLE) {
            fixedTagRecycler.setVisibility(View.VISIBLE);
        }
        // The floating bar's list and adapter are built only when tags is non-empty, which after
        // setupTopTags means the all-rooms tag is included.
        if (tags != null && tags.size() > 0) {
            // 处理悬浮标签列表
            fixedTags = new ArrayList<>();
            fixedTags.addAll(tags);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            fixedTagRecycler.setLayoutManager(layoutManager);
            fixedTagAdapter = new HorTagAdapter(R.layout.module_homepage_item_hor_tag, fixedTags);
            fixedTagRecycler.setAdapter(fixedTagAdapter);
            fixedTagAdapter.setOnItemClickListener((adapter, view, position) -> {

                // Mirrors the header bar's handler, rebuilding topTags and fixedTags from tags so
                // that both bars show the same selection.
                topTags.clear();
                fixedTags.clear();
                Tag tag = tags.get(position);
                if ("index".equals(tabType)) {
                    AnalyticsClient.getInstance().trackEvent(2654, model -> {
                        model.url_add = tag.name;
                        model.c = "page";
                        model.a = "spaview";
                        model.evtname = tag.name;
                        return model;
                    });
                } else if ("game".equals(tabType)) {
                    AnalyticsClient.getInstance().trackEvent(2654, model -> {
                        model.url_add = tag.name;
                        model.c = "page";
                        model.a = "spaview";
                        model.evtname = tag.name;
                        return model;
                    });
                } else if ("pastime".equals(tabType)) {
                    AnalyticsClient.getInstance().trackEvent(2654, model -> {
                        model.url_add = tag.name;
                        model.c = "page";
                        model.a = "spaview";
                        model.evtname = tag.name;
                        return model;
                    });
                }
                for (int i = 0; i < tags.size(); i++) {
                    Tag innerTag = tags.get(i);
                    innerTag.isSelected = i == position;
                    if (i == position) {
                        currentTagName = innerTag.name;
                    }
                    topTags.add(innerTag);
                    fixedTags.add(innerTag);
                }
                topTagAdapter.notifyDataSetChanged();
                fixedTagAdapter.notifyDataSetChanged();
                // 隐藏悬浮标签栏
                fixedTagRecycler.setVisibility(View.GONE);
                // 如果是首页, 还需要重新显示搜索栏
                if ("index".equals(tabType)) {
                    restoreSearchBar();
                }
                switchTag(tag.tagId);
            });
        }
    }

    /**
     * 切换tag标签
     */
    private void switchTag(int tagId) {
        // Setting loadMode 2 and page 1 makes loadPage request the first page, whose response
        // replaces the rooms through appendRooms; currentTagId lets onLoadMore continue this tag.
        loadMode = 2;
        pageIndex = 1;
        currentTagId = tagId;
        loadPage(tagId);
    }


    @Override
    public void onClick(View v) {
        // A tap on the search bar sends its event and opens the search route.
        if (v.getId() == R.id.ll_search) {
            AnalyticsClient.getInstance().trackEvent(2629);
            ARouter.getInstance().build("/search/all").navigation();
        }
    }

    /**
     * Acts only after a scroll has hidden the bar and created the animator. It makes the bar
     * visible, plays the slide in reverse and then drops the animator, so repeated calls do
     * nothing and the next downward scroll builds a new one.
     */
    private void restoreSearchBar() {
        if (searchAnimator != null) {
            searchParent.setVisibility(View.VISIBLE);
            searchBarHidden = false;
            searchAnimator.reverse();
            searchAnimator = null;
        }
    }

}
