/*
 * Base for list fragments that show loading, reload and no-data states through one overlay added
 * to the layout's lay_container frame. initAllWidget creates that overlay hidden, and every state
 * callback then forwards to it, so it must run before any of them.
 */
package com.base.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.view.IManagerRoomFrgView;
import com.obrora.LoadingReloadNodataView;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;

/**
 * 有数据列表的Fragment
 */

public abstract class ListDataFragment<P extends BaseCommPresenter> extends BaseCommFragment<P>
        implements IManagerRoomFrgView, LoadingReloadNodataView.OnClickRealodListener, NewPullLoadMoreRecycleView.OnEmptyDataListener {

    /**
     * Null until initAllWidget runs; it is public so code outside the subclass can drive the
     * overlay too.
     */
    public LoadingReloadNodataView mLoadingView;

    @Override
    protected void initAllWidget(View root) {
        // The root layout must hold a FrameLayout with this id, since the overlay is added into
        // it.
        FrameLayout lay = (FrameLayout) root.findViewById(R.id.lay_container);
        mLoadingView = LoadingReloadNodataView.addTo(lay, this);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoadingView.setShowLoading(true);
    }

    public void cancelLoading() {
        mLoadingView.setShowLoading(false);
    }

    @Override
    public void showEmptyData(String tip, String text, boolean isEnabledClick, int resId) {
        mLoadingView.showNoData(tip, text, isEnabledClick, resId);
    }

    @Override
    public void showNetworkFailed() {
        // Network and server failures both end in the same reload state.
        mLoadingView.setShowReload(true);
    }

    @Override
    public void showServerError() {
        mLoadingView.setShowReload(true);
    }

    @Override
    public void showEmptyResult(String tip, String text, boolean isEnabledClick, int resId) {
        mLoadingView.showNoData(tip, text, isEnabledClick, resId);
    }
}
