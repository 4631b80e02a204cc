/*
 * Shows a paged, pull-to-refresh list of live channels, loaded by the presenter one page index at
 * a time. showList appends each page. On page 0 it first clears the list, and when ads exist it
 * puts two blank entries at the head and passes the ads to the adapter. Refresh resets to page 0,
 * load-more advances only while pages remain under pageCount, and reload retries the current page.
 * showError offers a reload only when the list has no items.
 */
package com.dalnolia.live.tv.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.ChannelAdapter;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.JdAdsResult;
import com.dalnolia.live.tv.presenter.TitleDetailPresenter;
import com.dalnolia.live.tv.view.ChannelListAdapter;
import com.dalnolia.live.tv.view.TitleDetailView;
import com.cydezo.lib.widget.MultiStateView;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;
import com.obrora.swipeLayout.OnPullLoadMoreListener;
import com.obrora.swipeLayout.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.data.ChannelLive;
import la.ixlevel.live.ui.activities.ShowingActivity;

public class NewTitleDetailListActivity extends BaseCommActivity<TitleDetailPresenter> implements TitleDetailView, MultiStateView.OnClickReloadListener, OnPullLoadMoreListener {
    private FrameLayout container;
    private NewPullLoadMoreRecycleView listView;
    /**
     * Index of the page requested most recently. onLoadMore increments it before the load
     * succeeds.
     */
    private int page = 0;
    private int pageSize = 0;
    private List<ChannelLive> dataList;
    private ChannelListAdapter adapter;
    MultiStateView stateView;
    /**
     * Set by the presenter; it limits how far onLoadMore can page.
     */
    int pageCount;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_title_list;
    }

    @Override
    protected void initAllWidget() {
        container = (FrameLayout) this.findViewById(R.id.lay_container);
        listView = (NewPullLoadMoreRecycleView) this.findViewById(R.id.pullload_list);
        dataList = new ArrayList<>();
        adapter = new ChannelAdapter(this, dataList);
        listView.setAdapter((LoadMoreAdapter) adapter, 2);
        listView.setPullLoadMoreListener(this);
        stateView = MultiStateView.attach(container);
        // Loading shows before the first request, and the reload tap is routed to onReload.
        showLoading();
        stateView.setOnClickReloadListener(this);
        presenter.loadPage(page);
    }

    @Override
    protected void clickView(View view) {
    }

    @Override
    public void setTitle2(String title) {
        getTopbar().setTitle(title);
    }

    @Override
    public void showList(List<ChannelLive> lives, List<AppAdsModel.AppAdsVPImgModel> list) {
        Log.i("test", page + " page-showList");
        hideLoading();
        listView.loadComplete();
        // On page 0 the old data is cleared first, so a refresh replaces the list instead of
        // appending to it.
        if (page == 0) {
            listView.clearData();
            if (list != null && list.size() > 0) {
                if (lives != null) {
                    // Two blank ChannelLive entries are inserted at index 0 of the presenter's
                    // list, only when ads are present. The ads are set on the adapter even if
                    // lives is null.
                    lives.add(0, new ChannelLive());
                    lives.add(0, new ChannelLive());
                }
                if (adapter instanceof ChannelAdapter)
                    ((ChannelAdapter) adapter).setAds(list);
            }
        }
        listView.addData(lives);
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void showTitle(String title) {
        getTopbar().setTitle(title);
        adapter.setTitle(title);
    }

    @Override
    public void showSubtitle(String title) {
        adapter.setSubtitle(title);
    }

    @Override
    public void setLoadMoreEnabled(boolean loadable) {
        adapter.setLoadMoreEnabled(loadable);
    }

    @Override
    public void showError(String msg) {
        Log.i("test", page + " page-showError");
        hideLoading();
        listView.loadComplete();
        // Reload is offered only when the list is empty. If rows are already shown, a failure just
        // stops the load indicator.
        if (listView.getRecyclerView().getAdapter().getItemCount() < 1) {
            stateView.setShowReload(true);
        }
    }

    @Override
    public void showAds(List<JdAdsResult> results) {
        if (adapter != null) {
            // JD ads are applied only when exactly one result arrives; any other count is ignored.
            if (results != null && results.size() == 1) {
                if (adapter instanceof ChannelAdapter) {
                    ((ChannelAdapter) adapter).setJdAds(results);
                    ((ChannelAdapter) adapter).notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void openShowing() {
        // Replaces this screen: ShowingActivity starts and this one finishes.
        startActivity(ShowingActivity.newIntent(this));
        finish();
    }

    @Override
    public void showLoading() {
        stateView.showLoading(0);
    }

    @Override
    public void hideLoading() {
        stateView.hideLoading(0);
    }

    @Override
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public void showEmpty() {
        hideLoading();
        stateView.showCustomState("没有正在直播的数据", true, R.mipmap.img_empty_default);
    }

    @Override
    public void onRefresh() {
        page = 0;
        presenter.loadPage(page);
    }

    @Override
    public void onLoadMore() {
        // With pageCount 3 the pages are 0 to 2. At page 2 the check 2<2 fails, so only the
        // indicator stops and no request is sent.
        if (page < pageCount - 1) {
            page++;
            presenter.loadPage(page);
        } else {
            listView.loadComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the base class tears down.
        if (adapter != null)
            adapter.release();
        super.onDestroy();
    }

    @Override
    public void onReload() {
        // Retries the same index. Because onLoadMore has already incremented page, a failed page 2
        // reloads page 2.
        presenter.loadPage(page);
    }
}
