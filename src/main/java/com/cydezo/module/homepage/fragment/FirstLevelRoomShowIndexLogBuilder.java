/*
 * Analytics callback for a room exposure event, keeping the room from construction. The process
 * method returns FirstLevelFragment.roomShowIndexLog applied to that room and the event handed in
 * by the client.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelRoomShowIndexLogBuilder implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveRoomInfoBean roomInfo;

    FirstLevelRoomShowIndexLogBuilder(LiveRoomInfoBean liveRoomInfoBean) {
        this.roomInfo = liveRoomInfoBean;
    }

    @Override
    public LogEventModel process(LogEventModel eventModel) {
        // If a hot patch claims this method, its result is cast and returned; the static builder
        // runs only without one.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventModel}, this, changeQuickRedirect, false, 7634, new Class[]{LogEventModel.class}, LogEventModel.class);
        return proxy.isSupported ? (LogEventModel) proxy.result : FirstLevelFragment.roomShowIndexLog(this.roomInfo, eventModel);
    }
}
