/*
 * Analytics callback that rewrites each LogEventModel in place as a page view event and returns
 * the same object.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Stateless callback that marks each event as the page view; the private
 * constructor keeps INSTANCE the only copy.
 */
public final class InfoEditViewMapper implements AnalyticsClient.EventCallback {
    /**
     * Robust hook, null by default; while it is null, process always runs the two assignments
     * below.
     */
    public static ChangeQuickRedirect patchRedirect;
    static final AnalyticsClient.EventCallback INSTANCE = new InfoEditViewMapper();

    private InfoEditViewMapper() {
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // When a patch claims process, its cast result is returned and the incoming model is left
        // untouched.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logEventModel}, this, patchRedirect, false, 15507, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxyResult.isSupported) {
            return (LogEventModel) proxyResult.result;
        }
        // The model is changed in place. For example, an event arriving with category "click" and
        // action "tap" leaves as "page"/"view", and its other fields are unchanged. A null model
        // throws NullPointerException here.
        logEventModel.category = "page";
        logEventModel.action = "view";
        // Returning the same instance means the caller's reference already holds the new values.
        return logEventModel;
    }
}
