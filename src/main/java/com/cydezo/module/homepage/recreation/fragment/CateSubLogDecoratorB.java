/*
 * An analytics event callback bound to one live room. When AnalyticsClient asks it to process an
 * event model, it hands the room and the model to CateSubConcreteFragment$3.setRoomUidEvent3 and
 * returns whatever that method returns. That method, not this class, decides which fields end up
 * on the model.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CateSubLogDecoratorB implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instance whose setRoomUidEvent3 fills the event; held along with the room so the callback
     * can run later without other context.
     */
    private final CateSubConcreteFragment$3 subFragment;
    private final LiveRoomInfoBean liveRoom;

    CateSubLogDecoratorB(CateSubConcreteFragment$3 subFragment, LiveRoomInfoBean liveRoom) {
        this.subFragment = subFragment;
        this.liveRoom = liveRoom;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 8253,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        // A patched result is cast and returned as the event model in place of the delegate's
        // result.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return subFragment.setRoomUidEvent3(liveRoom, logEventModel);
    }
}
