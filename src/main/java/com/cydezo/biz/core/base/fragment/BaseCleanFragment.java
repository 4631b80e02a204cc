/*
 * Base fragment that inflates the layout a subclass names and, by default, keeps that inflated
 * view so it is reused when the fragment's view is created again. onCreateView and onViewCreated
 * share rootView and viewCreated, so initView runs once per cached view. onResume and onPause send
 * page "view" and "leave" events when a subclass enables analytics and supplies a model.
 */
package com.cydezo.biz.core.base.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.AnalyticsFragment;

/**
 * Fragment的父类
 */

public abstract class BaseCleanFragment extends AnalyticsFragment {

    /**
     * 缓存View的包装布局
     */
    protected View rootView;

    /**
     * 是否已经创建过了这个View,用于缓存
     */
    private boolean viewCreated;

    /**
     * 是否缓存view，默认缓存
     */
    private boolean cacheView = true;

    public boolean getCacheView() {
        return cacheView;
    }

    public void setCacheView(boolean cacheView) {
        this.cacheView = cacheView;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // With caching on, a later view creation returns the same rootView, so views and any state
        // set up by initView survive.
        if (cacheView && rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With caching on, initView runs only on the first view creation. With cacheView false it
        // runs on every view creation.
        if (cacheView && viewCreated) {
            return;
        }
        initView();
        viewCreated = true;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int resId) {
        // getView() is null before onCreateView returns and after the view is destroyed, so
        // lookups then return null. The cast is unchecked, so a wrong T fails at the caller.
        View v = getView();
        if (v != null) {
            return (T) v.findViewById(resId);
        }
        return null;
    }

    /**
     * 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化view操作
     */
    public abstract void initView();

    // ////////////////////////////////////////////////////////////////////////////////
    // 统计事件 Implements

    /**
     * 是否使用统计事件
     */
    public boolean isAnalyticsEnabled() {
        return false;
    }

    /**
     * 统计事件MODEL
     */
    public LogEventModel getAnalyticsModel() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both hooks default to disabled or null, so nothing is tracked unless a subclass
        // overrides them. The returned model is changed in place: category and eventId are
        // overwritten on each call.
        LogEventModel model = getAnalyticsModel();
        if (isAnalyticsEnabled() && model != null) {
            model.category = "page";
            model.eventId = "view";
            AnalyticsClient.getInstance().trackEvent(model);
        }
    }

    @Override
    public void onPause() {
        // The leave event is sent before super.onPause() runs.
        LogEventModel model = getAnalyticsModel();
        if (isAnalyticsEnabled() && model != null) {
            model.category = "page";
            model.eventId = "leave";
            AnalyticsClient.getInstance().trackEvent(model);
        }
        super.onPause();
    }
    // Analytics Implements End
    // ////////////////////////////////////////////////////////////////////////////////
}
