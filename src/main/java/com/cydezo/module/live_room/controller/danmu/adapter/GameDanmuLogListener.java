/*
 * Delegates processing of an AnalyticsClient event to the static GameDanmuAdapter.applyEventName.
 * Each instance is tied to one int type, so the same static method receives a different type
 * depending on which callback the client holds.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Analytics callback that passes the event model and the type fixed at construction to
 * applyEventName, then returns its result.
 */
public final class GameDanmuLogListener implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed per instance; it is the first argument to applyEventName.
     */
    private final int type;

    GameDanmuLogListener(int type) {
        this.type = type;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 9460, new Class[]{LogEventModel.class}, LogEventModel.class);
        // Here the patch's LogEventModel is returned instead of the adapter's.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return GameDanmuAdapter.applyEventName(type, logEventModel);
    }
}
