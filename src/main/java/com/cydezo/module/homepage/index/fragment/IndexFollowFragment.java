/*
 * Shows the live rooms of followed anchors in a two-column grid, fetched 20 per page through
 * IndexViewModel.fetchTypeItems. Loading starts when the tab becomes visible with an empty list,
 * on pull-to-refresh, on load-more, on retry and on follow or account EventBus events. Every fetch
 * goes through loadData, whose subscriber switches between the list, the loading/reload overlay,
 * the not-logged-in layout and the empty layout. dataList is shared with the adapter and changed
 * in place, page holds the last requested page, and reportedUids limits exposure reports to one
 * per anchor until the next pull-to-refresh.
 */
package com.cydezo.module.homepage.index.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.event.DataUpdateEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.TitleEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.FollowAdapter;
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

/**
 * Description:关注
 */
public class IndexFollowFragment extends BaseTabFragment implements View.OnClickListener {

    /**
     * A page shorter than this size is taken as the last one and stops load-more.
     */
    private final int pageSize = 20;
    private IndexViewModel viewModel;
    /**
     * list刷新，加载更多支持
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 关注列表
     */
    private PreLoadMoreRecyclerView recyclerView;
    /**
     * list 适配器
     */
    private FollowAdapter followAdapter;
    /**
     * 顶部搜索触发
     */
    private TextView searchText;
    private LinearLayout searchLayout;
    private FrameLayout searchParent;
    private MultiStateView multiStateView;
    /**
     * 关注用户未登录状态显示
     */
    private LinearLayout notLoginLayout;
    /**
     * 关注用户的主播未开播，或者主播集合为空
     */
    private LinearLayout emptyLayout;
    private ScrollHideHelper exposureTracker;
    /**
     * 当前页码值，默认从1开始
     */
    private int page = 1;
    /**
     * The same list instance is handed to FollowAdapter in initView, so it is only cleared and
     * appended, never reassigned.
     */
    private List<BaseTypeItem> dataList = new ArrayList<>();
    /**
     * Anchor uids already sent as exposure events; only onRefresh clears it, so reloads caused by
     * retry or events do not report the same anchor again.
     */
    private HashSet<String> reportedUids = new HashSet<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCacheView(true);
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        // Registration here is paired with unregister in onDestroy, so the handlers below stay
        // subscribed while the view itself is destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The recyclerView check keeps this from running before initView has built the views; the
        // empty-list check stops a refetch every time the tab is shown again.
        if (recyclerView != null && isVisibleToUser && ListUtils.isListEmpty(dataList)) {
            loadData(page, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the overlay state that initView attached to rootView, since a recreated view
        // attaches a new one.
        if (multiStateView != null) {
            multiStateView.reset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_home_follow;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FollowStateEvent event) {
        if (viewModel != null) {
            // A follow change can add or remove rooms anywhere, so the list restarts from page 1
            // with the loading overlay.
            page = 1;
            loadData(page, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TitleEvent event) {
        searchText.setText(event.title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorEvent event) {
        if (viewModel != null) {
            // isLive true reloads the list from the top; false hides the list states and leaves
            // only the not-logged-in layout visible.
            if (event.isLive) {
                //切换账号，需要隐藏notLoginLayout
                notLoginLayout.setVisibility(View.GONE);
                //切换账号，列表复位
                scrollToTop();
                page = 1;
                loadData(page, true);
            } else {
                //切换账号，需要隐藏加载与错误
                multiStateView.hide();
                emptyLayout.setVisibility(View.GONE);
                //显示未登录
                notLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new QMHeader(BaseApplication.getContext()));
        refreshLayout.setDragRate(0.4f);
        refreshLayout.setHeaderTriggerRate(0.5f);

        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.rv_follow);
        searchText = (TextView) findViewById(R.id.tv_search);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchParent = (FrameLayout) findViewById(R.id.fl_search_parent);
        // Loading and reload states are drawn by this overlay on top of rootView rather than by a
        // view from the layout.
        multiStateView = MultiStateView.attachTo((ViewGroup) rootView);
        notLoginLayout = (LinearLayout) findViewById(R.id.layout_not_login);
        findViewById(R.id.text_not_login).setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        findViewById(R.id.text_empty).setOnClickListener(this);
        followAdapter = new FollowAdapter(getContext(), dataList);
        searchLayout.setOnClickListener(this);
        //列表头布局占位
        View headerView = new View(getContext());
        // The 37dp spacer sits at the top of the list, inside the adapter as its header.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(37)));
        followAdapter.setHeaderView(headerView);
        // Two room cards per row; the header set above is part of the adapter data shown in this
        // grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(followAdapter);
        exposureTracker = new ScrollHideHelper();
        // The helper watches the list scrolling together with the search container; scrollToTop
        // calls its show() so the search bar is visible again after a jump.
        exposureTracker.attach(recyclerView, searchParent);
        refreshLayout.setOnRefreshListener(new IndexFollowRefreshListener(this));
        followAdapter.setOnItemClickListener(new FollowItemClickListener(this));
        recyclerView.setOnLoadMoreListener(new FollowLoadMoreListener(this));
        followAdapter.setItemListener(new FollowLiveRoomListener(this));
        multiStateView.setOnClickReloadListener(new FollowStateRetryListener(this));
        notLoginLayout.setOnClickListener(FollowHeaderClickListener.clickListener);
        emptyLayout.setOnClickListener(FollowFooterClickListener.clickListener);
    }

    /**
     * Pull-to-refresh clears the exposure record, so every anchor can be reported again, and loads
     * page 1 without the overlay because the refresh header already shows progress.
     */
    final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        reportedUids.clear();
        page = 1;
        loadData(page, false);
        EventBus.getDefault().post(new ListRefreshEvent(0));
    }

    final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every item's data is cast to LiveRoomInfoBean, and position is used directly as the
        // index into dataList.
        LiveRoomInfoBean roomInfo = (LiveRoomInfoBean) dataList.get(position).data;
        AnalyticsClient.getInstance().trackEvent(2632, new FollowLiveRoomOnlyLogFilter(roomInfo));
        // playerType 2 opens the recreation room with the thumbnail as portrait and the home flag
        // set; any other type opens the game live room. In both cases element 0 of
        // getLineEncryptSrc is the play URL and element 1 the encrypted URL.
        if (roomInfo.playerType == 2) {
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(roomInfo.uid).setLiveNo(roomInfo.no)
                    .setCategoryId(roomInfo.category_id).setPlayUrl(roomInfo.getLineEncryptSrc()[0]).setEncryptUrl(roomInfo.getLineEncryptSrc()[1])
                    .setPortraitUrl(roomInfo.thumb).setFromHome(true).setPlayType(roomInfo.playerType).openRecreation();
        } else {
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(roomInfo.uid).setLiveNo(roomInfo.no)
                    .setCategoryId(roomInfo.category_id).setPlayUrl(roomInfo.getLineEncryptSrc()[0])
                    .setEncryptUrl(roomInfo.getLineEncryptSrc()[1]).setPlayType(roomInfo.playerType).openGameLive();
        }
    }

    /**
     * Writes the anchor uid into the given model as evtname and returns that same model.
     */
    static LogEventModel buildClickEvent(LiveRoomInfoBean roomInfo, LogEventModel model) {
        model.evtname = String.valueOf(roomInfo.uid);
        return model;
    }

    final void onLoadMore(PreLoadMoreRecyclerView recyclerView1) {
        // page is raised before the request, so after page 1 has loaded the first load-more asks
        // for page 2 and page keeps that value afterwards.
        loadData(++page, false);
    }

    /**
     * Restarts from page 1 with the loading overlay shown.
     */
    final void reload() {
        page = 1;
        loadData(page, true);
    }

    /**
     * Only writes a debug log; nothing is navigated.
     */
    static void onNotLoginClick(View view) {
        Log.d("llNotLogin", "no click");
    }

    static void onEmptyClick(View view) {
        Log.d("llEmpty", "no click");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_search) {
            AnalyticsClient.getInstance().trackEvent(2629);
            ARouter.getInstance().build("/search/all").navigation();
        } else if (view.getId() == R.id.text_not_login) {
            // Opens the login route for a result with request code 1.
            ARouter.getInstance().build("/login/on").navigation(getActivity(), 1);
        } else if (view.getId() == R.id.text_empty) {
            // Reports the click on the empty-state link, then posts DataUpdateEvent.
            LogEventModel model = new LogEventModel();
            model.eventId = "click";
            model.category = "follow_list";
            model.evtvalue = "goto_index";
            model.evtname = String.valueOf("看看当前精彩直播");
            model.href = getString(R.string.url_main);
            AnalyticsClient.getInstance().trackEvent(model);
            EventBus.getDefault().post(new DataUpdateEvent());
        }
    }

    /**
     * 列表回到顶部
     */
    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (exposureTracker != null) {
            exposureTracker.show();
        }
    }

    /**
     * pageNum 1 replaces the list and any other page appends to it; showLoading only decides
     * whether onBefore shows the overlay.
     */
    private void loadData(int pageNum, boolean showLoading) {
        viewModel.fetchTypeItems(pageNum).subscribe(new ApiSubscriber<List<BaseTypeItem>>() {
            @Override
            public void onBefore() {
                super.onBefore();
                if (showLoading) {
                    multiStateView.setShowLoading(true);
                }
            }


            @Override
            public void onSuccess(@NonNull List<BaseTypeItem> baseTypeItems) {
                onListLoaded(baseTypeItems);
            }

            public void onListLoaded(@NonNull List<BaseTypeItem> result) {
                Logger.log("FirstLoad", (Object) result.toString());
                // The first page resets the refresh header and both no-more-data flags, so a list
                // that had reached its end can page again.
                if (1 == pageNum) {
                    dataList.clear();
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    recyclerView.setNoMoreData(false);
                } else {
                    recyclerView.enableLoadMore();
                }
                dataList.addAll(result);
                followAdapter.notifyDataSetChanged();
                int resultCount = result.size();
                // For example, 15 results are fewer than 20, so load-more stops, and because 15 is
                // more than 6 a no-more footer is added; with 5 results load-more stops without a
                // footer.
                if (resultCount < pageSize) {
                    recyclerView.setNoMoreData(true);
                    if (resultCount > 6) {
                        followAdapter.addNoMoreFooter(getContext());
                    }
                }
                multiStateView.hide();
                notLoginLayout.setVisibility(View.GONE);
                // The empty layout depends on the whole list, not on this page, so an empty later
                // page leaves earlier rows visible.
                if (dataList.size() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.log(e);
                // The same page bookkeeping as on success runs here, so the refresh header and the
                // load-more spinner stop after a failure too.
                if (1 == pageNum) {
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                } else {
                    recyclerView.enableLoadMore();
                }
                // A failure whose message is "no_login" shows the not-logged-in layout; any other
                // failure shows the reload overlay.
                if ("no_login".equals(e.getMessage())) {
                    multiStateView.hide();
                    emptyLayout.setVisibility(View.GONE);
                    //显示未登录
                    notLoginLayout.setVisibility(View.VISIBLE);
                } else {
                    multiStateView.setShowReload(true);
                }
            }
        });
    }

    /**
     * 上报曝光数据，每个主播只上报一次
     */
    final void reportExpose(boolean isHeader, LiveRoomInfoBean liveRoomInfoBean, int position) {
        // The uid is checked and recorded as a string, so each anchor is reported once until
        // reportedUids is cleared.
        if (!reportedUids.contains(String.valueOf(liveRoomInfoBean.uid))) {
            reportedUids.add(String.valueOf(liveRoomInfoBean.uid));
            // Rooms in the header are reported with type "5" and all other rooms with "6", under
            // event 2633.
            String exposeType = isHeader ? "5" : "6";
            AnalyticsClient.getInstance().trackEvent(2633, new FollowLiveRoomLogFilter(liveRoomInfoBean, exposeType, position));
        }

    }

    /**
     * Fills the given model with the uid, the expose type in v7, the category id in v8 and the
     * list position, then returns it.
     */
    static LogEventModel buildExposeEvent(LiveRoomInfoBean liveRoomInfoBean, String exposeType, int position, LogEventModel model) {
        model.evtname = String.valueOf(liveRoomInfoBean.uid);
        model.v7 = exposeType;
        model.v8 = String.valueOf(liveRoomInfoBean.category_id);
        model.listindex = String.valueOf(position);
        return model;
    }
}
