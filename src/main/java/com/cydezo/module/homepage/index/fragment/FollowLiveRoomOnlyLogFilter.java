/*
 * Analytics callback holding one LiveRoomInfoBean; process sends it with each event to
 * IndexFollowFragment.buildClickEvent and returns that result, unless a patch redirect supplies
 * one.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class FollowLiveRoomOnlyLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Unlike FollowLiveRoomLogFilter, only the room is captured; no text or index reaches the
     * helper.
     */
    private final LiveRoomInfoBean liveRoomInfo;

    FollowLiveRoomOnlyLogFilter(LiveRoomInfoBean liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 7930,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return IndexFollowFragment.buildClickEvent(liveRoomInfo, log);
    }
}
