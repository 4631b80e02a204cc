/*
 * Analytics callback that rewrites each LogEventModel in place as a page leave event and returns
 * the same object.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Stateless callback that marks each event as the page leave; the private
 * constructor keeps INSTANCE the only copy.
 */
public final class InfoEditLeaveMapper implements AnalyticsClient.EventCallback {
    /**
     * Robust hook, null by default; while it is null, process always runs the two assignments
     * below.
     */
    public static ChangeQuickRedirect patchRedirect;
    static final AnalyticsClient.EventCallback INSTANCE = new InfoEditLeaveMapper();

    private InfoEditLeaveMapper() {
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // When a patch claims process, its cast result is returned and the incoming model is left
        // untouched.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logEventModel}, this, patchRedirect, false, 15508, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxyResult.isSupported) {
            return (LogEventModel) proxyResult.result;
        }
        // The passed model is changed in place, not copied. For example, an event with category
        // "click" and action "tap" comes back as "page"/"leave", with its other fields unchanged.
        // A null model throws NullPointerException here.
        logEventModel.category = "page";
        logEventModel.action = "leave";
        // The same object that came in is returned, so the caller's reference and the result both
        // show the new values.
        return logEventModel;
    }
}
