/*
 * An analytics event callback bound to one live room. It calls the static
 * CateSubConcreteFragment.setRoomUidEvent2 with the room and the incoming model, so no fragment
 * instance is needed. The returned model, not necessarily the input, is handed back to
 * AnalyticsClient.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRoomLogDecoratorC implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Room whose data is written onto the event when process runs.
     */
    private final LiveRoomInfoBean liveRoom;

    LiveRoomLogDecoratorC(LiveRoomInfoBean liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 8240,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        // A patched event model replaces the static helper's result.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return CateSubConcreteFragment.setRoomUidEvent2(liveRoom, logEventModel);
    }
}
