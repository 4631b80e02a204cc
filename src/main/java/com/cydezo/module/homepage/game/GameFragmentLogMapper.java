/*
 * Stateless analytics callback that passes each LogEventModel to GameFragment.fillViewLogModel and
 * returns the model that call gives back.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class GameFragmentLogMapper implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect redirect; // robust
    /**
     * One shared instance is enough, since the callback carries no state.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new GameFragmentLogMapper();

    private GameFragmentLogMapper() {
    }

    @Override
    public LogEventModel process(LogEventModel it) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{it}, this, redirect, false, 7722, new Class[]{LogEventModel.class}, LogEventModel.class);
        // A supported patch result replaces the filled model.
        if (result.isSupported) { return (LogEventModel) result.result; }
        return GameFragment.fillViewLogModel(it);
    }
}
