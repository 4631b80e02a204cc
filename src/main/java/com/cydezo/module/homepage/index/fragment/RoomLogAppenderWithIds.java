/*
 * Same shape as the exposure appender, but for clicks. The room, tag and source captured at
 * construction go, together with each event model, to
 * RecommendTabFragment.fillLiveRoomClickWithType, and its return value becomes the processed
 * event.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RoomLogAppenderWithIds implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveRoomInfoBean room;
    private final String tag;
    private final String source;

    RoomLogAppenderWithIds(LiveRoomInfoBean room, String tag, String source) {
        this.room = room;
        this.tag = tag;
        this.source = source;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // A supported patch short-circuits the call, and its result is cast straight to
        // LogEventModel, so a patch has to return that type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 8000,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillLiveRoomClickWithType(room, tag, source, logEventModel);
    }
}
