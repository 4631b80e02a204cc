/*
 * Shows live rooms in a paged pull-to-refresh list and loads them through the presenter. onRefresh
 * and onLoadMore set page and call presenter.loadPage. Results come back through the AllLiveView
 * callbacks: page 0 replaces the list, later pages append to it, and failures step page back. A
 * MultiStateView around the container shows the loading, error and reload states, and its reload
 * action calls onRefresh. After the fragment has been paused, each resume refreshes only when the
 * last successful load is older than REFRESH_INTERVAL.
 */
package com.dalnolia.live.tv.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.base.fragment.BaseCommFragment;
import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.LiveRoomAdapter;
import com.dalnolia.live.tv.model.LiveRoomModel;
import com.dalnolia.live.tv.presenter.AllLivePresenter;
import com.dalnolia.live.tv.view.AllLiveView;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;
import com.obrora.swipeLayout.OnPullLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.widget.SpaceItemDecoration;

public class AllLiveFragment extends BaseCommFragment<AllLivePresenter> implements AllLiveView, MultiStateView.OnClickReloadListener, OnPullLoadMoreListener {

    // 10分钟刷新一次
    private static final long REFRESH_INTERVAL = 10 * 60;

    /**
     * Read once, in a runnable posted from initAllWidget. It must be set before that runnable
     * runs, since later changes neither hide nor show the bar.
     */
    public boolean topBarVisible = true;

    private TopBar topBar;
    private NewPullLoadMoreRecycleView recyclerView;
    private FrameLayout container;
    private LiveRoomAdapter adapter;
    private int page;
    private MultiStateView stateView;
    private int maxPage;

    /**
     * Becomes true at the first pause and is never reset, so every later resume checks whether a
     * refresh is due.
     */
    private boolean paused = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_live;
    }

    @Override
    protected void initAllWidget(View view) {
        topBar = view.findViewById(R.id.topbar);
        topBar.post(() -> {
            if (!topBarVisible) {
                topBar.setVisibility(View.GONE);
            }
        });
        recyclerView = view.findViewById(R.id.pull_recyclerview);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getContext(), 0, 58, 2);
        recyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        container = view.findViewById(R.id.lay_container);
        stateView = MultiStateView.wrap(container);
        adapter = new LiveRoomAdapter(new ArrayList<>());
        recyclerView.setPullLoadMoreListener(this);
        recyclerView.setAdapter(adapter, 2);

        topBar.setOnClickListener((v) -> {
            recyclerView.getRecyclerView().smoothScrollToPosition(0);
        });
        // The fragment starts its own first load only on the all-lives screen (shown on its own,
        // not as a pager page). Other hosts must trigger it.
        if (getParentFragment() == null) {
            loadData();
        }
    }

    @Override
    protected void clickView(View view) {
    }

    @Override
    public void onLiveRoomsLoaded(List<LiveRoomModel> roomInfos) {
        hideLoading();
        recyclerView.setPullLoadMoreCompleted();
        // Page 0 means a refresh, so the old rooms are cleared before the new ones are added.
        if (page == 0) {
            recyclerView.clearData();
        }
        recyclerView.addAllData(roomInfos);
        // Only a successful load records the time, so failed loads leave needRefresh free to retry
        // on the next resume.
        saveRefreshTime();
    }

    @Override
    public void setNeedRetry(boolean needRetry) {

    }

    @Override
    public void onLoadError(String message) {
        hideLoading();
        // Stepping page back makes the next load-more ask for the failed page again; page 0 has
        // nothing to step back to.
        if (page > 0) {
            page--;
        }
        recyclerView.setPullLoadMoreCompleted();
        // The error view replaces the list only when the list is empty, so rooms already shown
        // stay visible after a failed load-more.
        if (recyclerView.getRecyclerView().getAdapter().getItemCount() < 1) {
            stateView.showErrorView(message, true);
        }
    }

    @Override
    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    @Override
    public void onNetworkError() {
        hideLoading();
        if (page > 0) {
            page--;
        }
        recyclerView.setPullLoadMoreCompleted();
        if (recyclerView.getRecyclerView().getAdapter().getItemCount() < 1) {
            stateView.showReloadWithIcon(true, 2);
        }
    }

    @Override
    public void showLoading() {
        stateView.showLoading(0);
    }

    @Override
    public void hideLoading() {
        stateView.hideLoading(0);
    }

    protected void loadData() {
        stateView.showLoading(0);
        stateView.setOnClickReloadListener(this);
        onRefresh();
    }

    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 0;
        this.presenter.loadPage(page);
    }

    @Override
    public void onLoadMore() {
        // Example with maxPage 3: at page 2, the check 2 <= 2 passes and page 3 is requested; at
        // page 3 the check fails and the pull just completes. Pages 0 through maxPage therefore
        // get loaded.
        if (page <= maxPage - 1) {
            page = page + 1;
            this.presenter.loadPage(page);
        } else {
            recyclerView.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            refreshIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    private void refreshIfNeeded() {
        if (needRefresh()) {
            onRefresh();
        }
    }

    public boolean needRefresh() {
        // 判断缓存时间,如果缓存的时间在REFRESH_INTERVAL内则使用缓存,否则刷新
        long cacheTime = PreferenceUtil.getInstance().getLong("RefreshTime");
        long tt = System.currentTimeMillis() / 1000;
        // Times are in seconds, like REFRESH_INTERVAL's 600. Example: if the time was saved at
        // 1000, a check at 1599 keeps the list and a check at 1600 refreshes; a stored 0 always
        // refreshes.
        return cacheTime == 0 || tt >= cacheTime + REFRESH_INTERVAL;
    }

    /**
     * 更新缓存时间
     */
    public void saveRefreshTime() {
        long tt = System.currentTimeMillis() / 1000;
        PreferenceUtil.getInstance().putLong("RefreshTime", tt);
    }
}
