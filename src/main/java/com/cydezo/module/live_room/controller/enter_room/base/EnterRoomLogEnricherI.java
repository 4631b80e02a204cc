/*
 * Analytics event callback that fills a log event from one room-join notification: process passes
 * the notification captured at construction and the incoming model to the controller's static
 * fillHighLevelNameEvent and returns what that gives back.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

import tv.fennevel.analytics.EventReporter.EventCallback;
import tv.fennevel.analytics.LogEventModel;

public final class EnterRoomLogEnricherI implements EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final RoomJoinNotify notify;

    EnterRoomLogEnricherI(RoomJoinNotify notify) {
        this.notify = notify;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        // A redirect in patchRedirect that reports support supplies the returned model instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 9885, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxyResult.isSupported) {
            return (LogEventModel) proxyResult.result;
        }
        return BaseEnterRoomController.fillHighLevelNameEvent(notify, model);
    }
}
