/*
 * Analytics event callback that marks a log model as a page-leave event by setting category "page"
 * and action "leave". It keeps no state, so a single shared instance serves every caller.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 页面关闭事件监听
 */
public final class PageLeaveEventListener implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final AnalyticsClient.EventCallback instance = new PageLeaveEventListener();

    /**
     * this constructor is to limit the access level of this class
     */
    private PageLeaveEventListener() {
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 12533, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // Changes the passed-in model in place and returns that same object rather than a copy. A
        // null log throws NullPointerException here.
        log.category = "page";
        log.action = "leave";
        return log;
    }
}
