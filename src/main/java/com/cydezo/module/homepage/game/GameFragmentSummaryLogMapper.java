/*
 * Stateless analytics callback. process hands each LogEventModel to GameFragment.fillLeaveLogModel
 * and returns its result, so the static method decides every field that gets filled.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class GameFragmentSummaryLogMapper implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect redirect; // robust
    /**
     * The single shared instance; the private constructor stops other code from creating more.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new GameFragmentSummaryLogMapper();

    private GameFragmentSummaryLogMapper() {
    }

    @Override
    public LogEventModel process(LogEventModel it) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{it}, this, redirect, false, 7723, new Class[]{LogEventModel.class}, LogEventModel.class);
        // A supported patch result is returned as is, and the fill is skipped.
        if (result.isSupported) { return (LogEventModel) result.result; }
        return GameFragment.fillLeaveLogModel(it);
    }
}
