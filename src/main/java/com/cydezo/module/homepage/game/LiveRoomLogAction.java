/*
 * Analytics event callback for a live-room click. It holds one LiveRoomInfoBean, and process
 * returns what ListFragment.fillLiveRoomClickEvent builds from that room and the given event
 * model.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRoomLogAction implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every event this callback fills uses the same room.
     */
    private final LiveRoomInfoBean liveRoomInfo;

    LiveRoomLogAction(LiveRoomInfoBean liveRoomInfoBean) {
        this.liveRoomInfo = liveRoomInfoBean;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // If a patch supports this method, its result is returned instead of the fill.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7780, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return ListFragment.fillLiveRoomClickEvent(this.liveRoomInfo, logEventModel);
    }
}
