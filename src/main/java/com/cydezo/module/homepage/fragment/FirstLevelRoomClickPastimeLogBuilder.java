/*
 * Analytics callback that remembers one live room. When the analytics client calls process, it
 * answers with FirstLevelFragment.roomClickPastimeLog built from that room and the given event.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelRoomClickPastimeLogBuilder implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveRoomInfoBean roomInfo;

    FirstLevelRoomClickPastimeLogBuilder(LiveRoomInfoBean liveRoomInfoBean) {
        this.roomInfo = liveRoomInfoBean;
    }

    @Override
    public LogEventModel process(LogEventModel builder) {
        // The patched result wins when the proxy reports the call as supported; otherwise the
        // fragment's static method shapes the event.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 7642, new Class[]{LogEventModel.class}, LogEventModel.class);
        return proxy.isSupported ? (LogEventModel) proxy.result : FirstLevelFragment.roomClickPastimeLog(this.roomInfo, builder);
    }
}
