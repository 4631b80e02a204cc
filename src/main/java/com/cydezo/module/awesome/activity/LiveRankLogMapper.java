/*
 * A stateless analytics processor. It passes each LogEventModel to LiveRankActivity.fillViewEvent
 * and returns that result, unless a loaded patch supplies the result instead.
 */
package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.LogTracker.EventProcessor;

public final class LiveRankLogMapper implements EventProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single shared instance. The class has no instance fields, so one object can serve every
     * caller.
     */
    static final EventProcessor INSTANCE = new LiveRankLogMapper();

    /**
     * The constructor is private, so INSTANCE is the only object of this class.
     */
    private LiveRankLogMapper() {
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // Robust hot-fix hook; a loaded patch takes over this call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 6199, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            // When a patch handles the call, its result is returned unchanged and fillViewEvent is
            // never called.
            return (LogEventModel) result.result;
        }
        return LiveRankActivity.fillViewEvent(logEventModel);
    }
}
