/*
 * Analytics callback for a live-room exposure event. It holds the room passed in at construction,
 * and process returns AllLiveFragment.buildExposureLog applied to that room and the incoming
 * event.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class AllLiveRoomShowLogBuilder implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveRoomInfoBean roomInfo;

    AllLiveRoomShowLogBuilder(LiveRoomInfoBean liveRoomInfoBean) {
        this.roomInfo = liveRoomInfoBean;
    }

    @Override
    public LogEventModel process(LogEventModel eventModel) {
        // A patched body's result is returned in place of the builder's when the hot patch reports
        // the call as supported.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventModel}, this, changeQuickRedirect, false, 7607, new Class[]{LogEventModel.class}, LogEventModel.class);
        return proxy.isSupported ? (LogEventModel) proxy.result : AllLiveFragment.buildExposureLog(this.roomInfo, eventModel);
    }
}
