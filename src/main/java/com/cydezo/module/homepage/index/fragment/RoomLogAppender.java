/*
 * Analytics callback for live room exposure. It stores a room together with two strings, tag and
 * source. On processing, it passes all three plus the event model to
 * RecommendTabFragment.fillLiveRoomExposureWithType and returns that method's result.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RoomLogAppender implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveRoomInfoBean room;
    private final String tag;
    private final String source;

    /**
     * All three values are fixed for the object's lifetime, so one appender describes exactly one
     * room, tag and source combination.
     */
    RoomLogAppender(LiveRoomInfoBean room, String tag, String source) {
        this.room = room;
        this.tag = tag;
        this.source = source;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 8001,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillLiveRoomExposureWithType(room, tag, source, logEventModel);
    }
}
