/*
 * Binds one live-room entry to an analytics event callback. When process runs,
 * CateSubConcreteFragment.setRoomUidEvent4 builds the returned model from that entry and the
 * input.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRoomLogEvent implements AnalyticsClient.EventCallback {
    private final LiveRoomInfoBean liveRoom;

    LiveRoomLogEvent(LiveRoomInfoBean liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public LogEventModel process(LogEventModel input) {
        return CateSubConcreteFragment.setRoomUidEvent4(liveRoom, input);
    }
}
