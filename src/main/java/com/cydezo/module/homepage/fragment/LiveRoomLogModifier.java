/*
 * Processes analytics events for one captured live room. It delegates to
 * FirstLevelFragment.roomShowPastimeLog with that room and the event, and returns that method's
 * model as the processed event.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRoomLogModifier implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveRoomInfoBean roomInfo;

    LiveRoomLogModifier(LiveRoomInfoBean liveRoomInfoBean) {
        this.roomInfo = liveRoomInfoBean;
    }

    @Override
    public LogEventModel process(LogEventModel eventModel) {
        // A patch that reports support supplies the returned event model itself.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventModel}, this, changeQuickRedirect, false, 7651, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return FirstLevelFragment.roomShowPastimeLog(roomInfo, eventModel);
    }
}
