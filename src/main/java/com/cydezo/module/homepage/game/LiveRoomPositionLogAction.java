/*
 * Analytics event callback for live-room exposure that also records where the room appeared. It
 * keeps a LiveRoomInfoBean and an int position and passes both, with the event model, to
 * ListFragment.fillLiveRoomExposeEvent.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRoomPositionLogAction implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveRoomInfoBean liveRoomInfo;
    /**
     * The position given at construction, stored with no range check and passed on unchanged.
     */
    private final int position;

    LiveRoomPositionLogAction(LiveRoomInfoBean liveRoomInfoBean, int position) {
        this.liveRoomInfo = liveRoomInfoBean;
        this.position = position;
    }

    /**
     * Only the event model goes to the patch hook; the room and the position stay in fields.
     */
    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7775, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return ListFragment.fillLiveRoomExposeEvent(this.liveRoomInfo, this.position, logEventModel);
    }
}
