/*
 * Base for list screens that report loading, failure and empty states through one
 * LoadingReloadNodataView. initAllWidget adds that view into the layout's lay_container
 * FrameLayout and hides it. Each show method then only switches the view's mode, and the activity
 * itself is passed in as the reload listener. pageCount is only stored here, for subclasses to
 * read.
 */
package com.dalnolia.live.tv.base;

import android.view.View;
import android.widget.FrameLayout;

import com.base.activity.BaseCommActivity;
import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.view.IBaseDataShowView;
import com.obrora.LoadingReloadNodataView;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;

/**
 * 对列表的基于activity 的基类View
 */
public abstract class BaseListDataActivity<P extends BaseCommPresenter> extends BaseCommActivity<P>
        implements IBaseDataShowView,
        LoadingReloadNodataView.OnClickRealodListener,
        NewPullLoadMoreRecycleView.OnEmptyDataListener {

    public LoadingReloadNodataView mLoadingView;
    protected int pageCount;

    /**
     * The layout must hold lay_container as a FrameLayout, or the cast fails. Every show method
     * dereferences mLoadingView, so this must run before any of them.
     */
    @Override protected void initAllWidget() {
        FrameLayout container = (FrameLayout) findViewById(R.id.lay_container);
        mLoadingView = LoadingReloadNodataView.addTo(container, this);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override public void showLoading() {
        mLoadingView.setShowLoading(true);
    }

    /**
     * This two-argument form always passes true for the show flag, so the empty view is made
     * visible.
     */
    public void showEmptyData(String emptyHint, int imgResId) {
        //@des 设置布局显示的图片
        mLoadingView.showNoData(emptyHint, true, imgResId);
    }

    @Override public void showNetworkFailed() {
        mLoadingView.setShowReload(true);
    }

    @Override public void showServerError() {
        mLoadingView.setShowReload(true);
    }

    public void getPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override public void showEmptyData(String btnHint, String emptyHint, boolean show, int imgResId) {
        mLoadingView.showNoData(btnHint, emptyHint, show, imgResId);
    }

    @Override public void showEmptyResult(String btnHint, String emptyHint, boolean show, int imgResId) {
        mLoadingView.showNoData(btnHint, emptyHint, show, imgResId);
    }
}
