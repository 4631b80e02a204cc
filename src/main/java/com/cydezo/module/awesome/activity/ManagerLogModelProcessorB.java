/*
 * Supplies one stateless EventTracker callback that hands each LogEventModel to
 * ManagerListActivity.applyViewEvent and returns its result, unless a Robust patch returns a model
 * of its own.
 */
package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.EventTracker.EventCallback;
import tv.fennevel.analytics.LogEventModel;

public final class ManagerLogModelProcessorB implements EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only instance, because the constructor is private; it can be shared because the object
     * holds no state.
     */
    static final EventCallback INSTANCE = new ManagerLogModelProcessorB();

    private ManagerLogModelProcessorB() {
    }

    @Override
    public LogEventModel process(LogEventModel mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 6271, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        } else {
            return ManagerListActivity.applyViewEvent(mode);
        }
    }
}
