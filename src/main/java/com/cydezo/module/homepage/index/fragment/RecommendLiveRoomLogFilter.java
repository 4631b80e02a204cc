/*
 * Binds one LiveRoomInfoBean to an analytics callback whose process returns
 * RecommendTabFragment.fillLiveRoomClick for that room and the incoming event.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendLiveRoomLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured at construction and never changed, so every event this instance processes is paired
     * with the same room.
     */
    private final LiveRoomInfoBean liveRoomInfo;

    RecommendLiveRoomLogFilter(LiveRoomInfoBean liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        // Only the event is in the argument array; a redirect that claims the call supplies the
        // returned event instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 8006,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillLiveRoomClick(liveRoomInfo, log);
    }
}
