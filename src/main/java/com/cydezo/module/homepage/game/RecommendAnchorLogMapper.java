/*
 * Analytics callback holding one RecommendAnchorBean. process passes that anchor and the incoming
 * LogEventModel to ListFragment$4.fillAnchorEvent and returns the model it yields.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendAnchorLogMapper implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect redirect; // robust
    /**
     * Fixed at construction, so each process call on this instance passes the same anchor.
     */
    private final RecommendAnchorBean anchor;

    RecommendAnchorLogMapper(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public LogEventModel process(LogEventModel it) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{it}, this, redirect, false, 7804, new Class[]{LogEventModel.class}, LogEventModel.class);
        // A supported patch result is returned and the fill is skipped.
        if (result.isSupported) { return (LogEventModel) result.result; }
        return ListFragment$4.fillAnchorEvent(anchor, it);
    }
}
