/*
 * Analytics callback that lets FansRankAdapter.fillLogEvent fill an outgoing LogEventModel from
 * the FansRankBean captured at construction. process returns whatever that method returns.
 */
package com.cydezo.module.stream.adapter;

import com.dalnolia.live.tv.model.bean.FansRankBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class FansRankLogListener implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FansRankBean rank;

    FansRankLogListener(FansRankBean rank) {
        this.rank = rank;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14143, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxyResult.isSupported) {
            // A patch that handles process supplies the model to return, cast from
            // proxyResult.result, and fillLogEvent is bypassed.
            return (LogEventModel) proxyResult.result;
        }

        return FansRankAdapter.fillLogEvent(rank, model);
    }

}
