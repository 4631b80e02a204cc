/*
 * Analytics callback for one LiveRoomInfoBean: process hands the room and each event to
 * RecommendTabFragment.fillLiveRoomExposure and returns that result, unless a patch redirect
 * answers first.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendLiveRoomAltLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * RecommendLiveRoomLogFilter captures the same bean type but routes to fillLiveRoomClick, so
     * the class chosen decides which helper runs.
     */
    private final LiveRoomInfoBean liveRoomInfo;

    RecommendLiveRoomAltLogFilter(LiveRoomInfoBean liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 8007,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillLiveRoomExposure(liveRoomInfo, log);
    }
}
