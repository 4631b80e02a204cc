/*
 * Fills a leave event through RecreationFragment.fillLeaveLog, which takes only the model. Because
 * it carries no data of its own, one shared instance serves every caller.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecreationFallbackLogMapper implements AnalyticsClient.EventCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A single instance is enough because process depends only on its argument.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new RecreationFallbackLogMapper();

    /**
     * The constructor is private, so INSTANCE is the only object of this class.
     */
    private RecreationFallbackLogMapper() {
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8283, new Class[]{LogEventModel.class}, LogEventModel.class);
        // If a patch handles the call, its result is returned and fillLeaveLog is skipped.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecreationFragment.fillLeaveLog(model);
    }
}
