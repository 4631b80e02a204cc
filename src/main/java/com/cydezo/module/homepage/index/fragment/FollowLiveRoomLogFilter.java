/*
 * Binds a LiveRoomInfoBean, a text value and an index to an analytics callback; process passes all
 * three plus the incoming event to IndexFollowFragment.buildExposeEvent and returns its result.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class FollowLiveRoomLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveRoomInfoBean liveRoomInfo;
    /**
     * text and index are fixed at construction; every process call on one instance passes the same
     * pair.
     */
    private final String text;
    private final int index;

    FollowLiveRoomLogFilter(LiveRoomInfoBean liveRoomInfo, String text, int index) {
        this.liveRoomInfo = liveRoomInfo;
        this.text = text;
        this.index = index;
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        // Only the event is offered to the redirect; the captured fields are not in the argument
        // array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 7929,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return IndexFollowFragment.buildExposeEvent(liveRoomInfo, text, index, log);
    }
}
