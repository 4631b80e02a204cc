/*
 * Analytics callback that gives each LogEventModel to ContactActivity.pageView and returns the
 * model that method produces.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Stateless callback that lets ContactActivity.pageView fill in each event; the private
 * constructor keeps INSTANCE the only copy.
 */
public final class MsgPageViewMapper implements AnalyticsClient.EventCallback {
    /**
     * Robust hook, null by default; while no patch sets it, every call takes the delegate path.
     */
    public static ChangeQuickRedirect patchRedirect;
    static final AnalyticsClient.EventCallback INSTANCE = new MsgPageViewMapper();

    private MsgPageViewMapper() {
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // A patch that claims process supplies the result, and the cast below turns it back into a
        // LogEventModel for the caller.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logEventModel}, this, patchRedirect, false, 15468, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxyResult.isSupported) {
            return (LogEventModel) proxyResult.result;
        }
        // Callers should use this return value, since pageView may return a different object from
        // the one passed in.
        return ContactActivity.pageView(logEventModel);
    }
}
