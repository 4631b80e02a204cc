/*
 * An abstract base for search list screens that maps the SearchBeanView callbacks onto a
 * MultiStateView overlay. initAllWidget attaches the overlay to the content layout and hides it.
 * It must run before any other callback, since each one uses the field it sets. Loading shows the
 * overlay's loading state. Results, empty, error and hideLoading all end it; empty and hideLoading
 * also turn on the reload option, and an error shows a custom state with its message.
 */
package com.cydezo.module.search.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultBean;
import com.cydezo.module.search.view.SearchBeanView;

import java.util.List;

public abstract class ListDataActivity<P extends BasePresenter> extends BaseCommActivity<P> implements MultiStateView.OnClickReloadListener, SearchBeanView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private MultiStateView multiStateView;

    @Override
    public void initAllWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13177, new Class[0], Void.TYPE).isSupported) return;
        // The view with id content must be a RelativeLayout or the cast throws. The activity
        // itself is passed in as the reload click listener.
        multiStateView = MultiStateView.attachTo((RelativeLayout) findViewById(R.id.content), this);
        multiStateView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13178, new Class[0], Void.TYPE).isSupported) return;
        multiStateView.showLoading(0);
    }

    @Override
    public void showBeans(List<SearchResultBean> singer) {
        if (PatchProxy.proxy(new Object[]{singer}, this, changeQuickRedirect, false, 13179, new Class[]{List.class}, Void.TYPE).isSupported) return;
        multiStateView.hideLoading(0);
    }

    @Override
    public void showMessage(String msg, int errorState) {
        if (PatchProxy.proxy(new Object[]{msg, Integer.valueOf(errorState)}, this, changeQuickRedirect, false, 13180, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        multiStateView.hideLoading(0);
        multiStateView.showCustomState(msg, true, errorState);
    }

    @Override
    public void showEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13181, new Class[0], Void.TYPE).isSupported) return;
        multiStateView.hideLoading(0);
        multiStateView.setShowReload(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13182, new Class[0], Void.TYPE).isSupported) return;
        multiStateView.hideLoading(0);
        multiStateView.setShowReload(true);
    }
}
