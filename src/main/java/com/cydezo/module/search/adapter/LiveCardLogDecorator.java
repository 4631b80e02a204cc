/*
 * Analytics callback that fills a LogEventModel for a long press on a live card. process hands the
 * model, the captured row position and the SearchResultLive to
 * LiveResultAdapter.fillCoverLongClickModel and returns what that method gives back.
 */
package com.cydezo.module.search.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.search.model.SearchResultLive;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 填充直播卡长按类型的打点日志的专用事件回调类
 */
public final class LiveCardLogDecorator implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int position;
    private final SearchResultLive live;

    LiveCardLogDecorator(int position, SearchResultLive live) {
        this.position = position;
        this.live = live;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        // When PatchProxy reports isSupported, its result is returned as the model and the static
        // fill step is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 13045, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return LiveResultAdapter.fillCoverLongClickModel(position, live, model);
    }
}
