/*
 * Abstract base for search-result screens: it maps SearchResultView callbacks onto a
 * MultiStateView attached to the content layout. Loading shows the indicator; results, pages and
 * failures hide it, and failures also show an error message or a reload button. The activity
 * passes itself to MultiStateView.attach as the reload listener.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.base.activity.BaseCommActivity;
import com.base.presenter.BasePresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.SearchResultBean;
import com.dalnolia.live.tv.view.SearchResultView;
import com.cydezo.lib.widget.MultiStateView;

import java.util.List;

public abstract class ListDataActivity<P extends BasePresenter> extends BaseCommActivity<P> implements SearchResultView, MultiStateView.OnReloadListener {

    private MultiStateView stateView;

    @Override
    protected void initAllWidget() {
        stateView = MultiStateView.attach((RelativeLayout) findViewById(R.id.content), this);
        // The state view starts hidden and appears only when a callback such as onLoading uses it.
        stateView.setVisibility(View.GONE);
    }

    @Override
    public void onLoading() {
        stateView.showLoading(0);
    }

    @Override
    public void onSearchResult(List<SearchResultBean> list) {
        stateView.hideLoading(0);
    }

    /**
     * Shows the error text; errorCode is not used here.
     */
    public void onError(String err, int errorCode) {
        stateView.hideLoading(0);
        stateView.showErrorView(err, true);
    }

    @Override
    public void onLoadFailed() {
        stateView.hideLoading(0);
        stateView.setShowReload(true);
    }

    /** A result page for the keyword content arrived (type is the tab it belongs to). */
    public void onPageLoaded(String content, int type) {
        stateView.hideLoading(0);
    }

    public void onResultsLoaded(List<SearchResultBean> results) {
        // Forwards to onSearchResult, so both entry points hide the loading indicator the same
        // way.
        onSearchResult(results);
    }

    @Override
    public void onNetworkError() {
        stateView.hideLoading(0);
        stateView.setShowReload(true);
    }
}
