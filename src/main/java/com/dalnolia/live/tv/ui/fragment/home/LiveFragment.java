/*
 * Lists live rooms in a pull-to-refresh, load-more RecyclerView, loaded page by page through
 * AllLivePresenter. onRefresh starts over at page 0 and onLoadMore moves forward while below
 * pageCount; showRooms clears the list for page 0 and appends later pages. Reloads are limited by
 * a "RefreshTime" preference timestamp: refreshIfNeeded reloads only once 600 seconds have passed
 * or when the list is empty. It runs when the fragment becomes visible through the visibility
 * hint, onHiddenChanged, setUserVisible or onResume. Two pairs of visibility flags keep
 * EventLogger page start and end paired, and are only reported when isMainTab is set.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.fragment.BaseCommFragment;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.LiveRoomAdapter;
import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.model.LiveRoomModel;
import com.dalnolia.live.tv.presenter.AllLivePresenter;
import com.dalnolia.live.tv.ui.activity.MainTabsActivity;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.SearchActivity2;
import com.dalnolia.live.tv.view.AllLiveView;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;
import com.obrora.swipeLayout.OnPullLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import com.sylarix.FrameApplication;
import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.ui.activities.ContactActivity;
import la.ixlevel.live.utils.event.UnreadCountEvent;
import la.ixlevel.live.widget.NimNotifyPoint;
import la.ixlevel.live.widget.SpaceItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseCommFragment<AllLivePresenter> implements AllLiveView, MultiStateView.OnClickReloadListener, OnPullLoadMoreListener {
    /**
     * In seconds, matching the second-based timestamps stored by markRefreshed.
     */
    private static final long REFRESH_INTERVAL_SECONDS = 600;
    NewPullLoadMoreRecycleView pullRecyclerView;
    /**
     * Last page index reported through setPageCount; onLoadMore stops asking once currentPage
     * passes pageCount - 1.
     */
    int pageCount ;
    /**
     * Must be set before the view is built: initAllWidget reads it for the adapter's show type.
     * The top-bar check reads it in a posted runnable, one frame later.
     */
    public boolean isMainTab = true;
    private RelativeLayout topBar;
    private ImageView searchButton;
    private ImageView messageButton;
    private FrameLayout container;
    private MultiStateView stateView;
    private LiveRoomAdapter adapter;
    private int currentPage;
    private NimNotifyPoint messagePoint;
    /**
     * Shown state tracked by onHiddenChanged, with pausedWhileVisible recording that onPause ended
     * timing in that state.
     */
    private boolean visibleNow = false;
    private boolean pausedWhileVisible = false;
    /**
     * Visible state set by setUserVisibleHint or setUserVisible, with its own paused flag,
     * separate from visibleNow.
     */
    private boolean userVisible = false;
    private boolean pausedWhileUserVisible = false;

    @Override
    public void setNetEmpty(boolean isNetEmpty) {
    }

    @Override
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Marks the fragment visible without page tracking and reloads if the data is stale or empty.
     */
    public void setUserVisible(boolean value) {
        userVisible = value;
        if (value) {
            refreshIfNeeded();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lives;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameApplication.getTopEventBus().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UnreadCountEvent event) {
        // A positive unread count shows the dot; otherwise INVISIBLE keeps its space.
        View p = findView(R.id.message_point);
        p.setVisibility(event.count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (messagePoint != null) {
            // Pairs with the attach call in initAllWidget.
            messagePoint.detach();
        }
        FrameApplication.getTopEventBus().unregister(this);
    }

    @Override
    protected void initAllWidget(final View view) {
        /*消息未读点*/
        messagePoint = (NimNotifyPoint) findView(R.id.message_point);
        messagePoint.attach();
        topBar = (RelativeLayout) view.findViewById(R.id.rl_live_topbar);
        searchButton = (ImageView) view.findViewById(R.id.iv_search);
        messageButton = (ImageView) view.findViewById(R.id.img_btn_message);
        searchButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        topBar.post(() -> {
            if (!isMainTab) {
                topBar.setVisibility(View.GONE);
            }
        });
        pullRecyclerView = (NewPullLoadMoreRecycleView) view.findViewById(R.id.pull_recyclerview);
        pullRecyclerView.getRecyclerView().addItemDecoration(new SpaceItemDecoration(getContext(), 0, 58, 2));
        container = (FrameLayout) view.findViewById(R.id.lay_container);
        // The state view sits over the container and covers loading, error and empty states.
        stateView = MultiStateView.attach(container);
        stateView.setOnClickReloadListener(this);
        adapter = new LiveRoomAdapter(new ArrayList<>());
        adapter.setMainTab(isMainTab);
        if (isMainTab) {
            adapter.setShowType(1);
        } else {
            adapter.setShowType(0);
        }
        pullRecyclerView.setPullLoadMoreListener(this);
        pullRecyclerView.setAdapter(adapter, 2);
        // Tapping the top bar scrolls the list back to its first row.
        topBar.setOnClickListener(v ->
                pullRecyclerView.getRecyclerView().smoothScrollToPosition(0));
        // Only on the all-lives screen (shown on its own, not as a main tab or a pager page) does
        // loading start as soon as the view is built.
        if (getParentFragment() == null && !(getActivity() instanceof MainTabsActivity)) {
            initData();
        }
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                to(SearchActivity2.class);
                break;
            case R.id.img_btn_message:
                Intent intent = new Intent();
                if (UserCache.isLoggedIn()) {
                    startActivity(ContactActivity.newIntent(getActivity()));
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    // Without a login, the message button opens LoginActivity for a result with
                    // request code 1.
                    startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showRooms(List<LiveRoomModel> roomModels) {
        hideLoading();
        pullRecyclerView.setPullLoadMoreCompleted();
        if (currentPage == 0) {
            pullRecyclerView.clearData();
        }
        pullRecyclerView.addData(roomModels);
        markRefreshed();
    }


    @Override
    public void showError(String message) {
        hideLoading();
        pullRecyclerView.setPullLoadMoreCompleted();
        if (pullRecyclerView.getRecyclerView().getAdapter().getItemCount() < 1) {
            stateView.showErrorView(message, true);
        }
    }

    @Override
    public void showEmptyView() {
        hideLoading();
        pullRecyclerView.setPullLoadMoreCompleted();
        if (pullRecyclerView.getRecyclerView().getAdapter().getItemCount() < 1) {
            stateView.showReloadWithIcon(true, 2);
        }
    }

    @Override
    public void showLoading() {
        stateView.show(0);
    }

    @Override
    public void hideLoading() {
        stateView.hide(0);
    }

    /**
     * Attaches the state view if it is missing, shows loading and starts from page 0.
     */
    protected void initData() {
        if (stateView == null && container != null) {
            stateView = MultiStateView.attach(container);
        }
        if (stateView != null) {
            stateView.show(0);
            stateView.setOnClickReloadListener(this);
        }
        onRefresh();
    }


    @Override
    public void onRefresh() {
        currentPage = 0;
        presenter.loadPage(currentPage);
    }

    @Override
    public void onLoadMore() {
        // With pageCount 3, load-more requests pages 1, 2 and 3 in turn; at page 3 it only ends
        // the load-more spinner.
        if (currentPage <= pageCount - 1) {
            currentPage++;
            presenter.loadPage(currentPage);
        } else {
            pullRecyclerView.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //判断fragment是否可见
        super.setUserVisibleHint(isVisibleToUser);
        // Only transitions count. Page start needs the fragment attached for getString, and
        // becoming visible may trigger a reload.
        if (isVisibleToUser && !userVisible) {
            userVisible = true;
            if (isAdded()) {
                if (isMainTab) {
                    EventLogger.getInstance().onPageStart(getString(R.string.url_game_all));
                }
            }
            refreshIfNeeded();
        } else if (!isVisibleToUser && userVisible) {
            userVisible = false;
            if (isMainTab) {
                EventLogger.getInstance().onPageEnd();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        messagePoint.refresh();
        // Each flag pair restarts timing only if onPause ended it while the fragment was visible
        // in that sense.
        if (pausedWhileVisible && visibleNow && isMainTab) {
            EventLogger.getInstance().onPageStart(getString(R.string.url_game_all));
            refreshIfNeeded();
        }
        if (pausedWhileUserVisible && userVisible && isMainTab) {
            EventLogger.getInstance().onPageStart(getString(R.string.url_game_all));
            refreshIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page timing for each kind of visibility that holds and records that the pause ended
        // it.
        if (visibleNow && isMainTab) {
            pausedWhileVisible = true;
            EventLogger.getInstance().onPageEnd();
        }
        if (userVisible && isMainTab) {
            pausedWhileUserVisible = true;
            EventLogger.getInstance().onPageEnd();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends page timing and showing starts it; showing also reloads if the data is stale
        // or empty.
        if (hidden && visibleNow) {
            visibleNow = false;
            if (isMainTab) {
                EventLogger.getInstance().onPageEnd();
            }
        } else if (!hidden && !visibleNow) {
            visibleNow = true;
            if (isMainTab) {
                EventLogger.getInstance().onPageStart(getString(R.string.url_game_all));
            }
            refreshIfNeeded();
        }
    }

    /**
     * Before the view exists only the timestamp decides; after that, an empty list forces a reload
     * even when the data is not stale.
     */
    private void refreshIfNeeded() {
        if (isRefreshDue() || (pullRecyclerView != null
                && pullRecyclerView.getRecyclerView().getAdapter().getItemCount() < 1)) {
            onRefresh();
        }
    }

    /**
     * A stored 0 counts as due. With last at 1000, now 1599 is not due and 1600 is.
     */
    public boolean isRefreshDue() {
        long last = PreferenceUtil.getInstance().getLong("RefreshTime");
        long now = System.currentTimeMillis() / 1000;
        return last == 0 || now >= (last + REFRESH_INTERVAL_SECONDS);
    }

    /**
     * Stores the current time in seconds under the key that isRefreshDue reads.
     */
    public void markRefreshed() {
        long now = System.currentTimeMillis() / 1000;
        PreferenceUtil.getInstance().putLong("RefreshTime", now);
    }

    @Override
    public void onReload() {
        onRefresh();
    }
}
