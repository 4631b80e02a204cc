/*
 * Analytics event callback that marks a log model as a page-view event by setting category "page"
 * and action "view". It holds no fields besides the patch hook, so the one shared instance is
 * enough.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 页面浏览 EventCallback
 */
public final class PageViewEventListener implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final AnalyticsClient.EventCallback instance = new PageViewEventListener();

    /**
     * this constructor is to limit the access level of this class
     */
    private PageViewEventListener() {
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 12532, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // Writes into the caller's model and hands back the same reference, so the caller sees the
        // changes. Passing null would fail on this line.
        log.category = "page";
        log.action = "view";
        return log;
    }
}
