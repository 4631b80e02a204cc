/*
 * Event callback holding the RoomJoinNotify it was built with. process forwards that notification
 * together with the tracker's model to BaseEnterRoomController.fillLevelNameEvent and returns
 * whatever model that call gives back.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.LogEventTracker;

public final class RiderLogEventProvider implements LogEventTracker.EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final RoomJoinNotify notify;

        RiderLogEventProvider(RoomJoinNotify notify) {
            this.notify = notify;
        }

        /**
         * process logEventModel
         */
        @Override
        public LogEventModel process(LogEventModel model) {
            // When isSupported is true the patched model is returned, and fillLevelNameEvent is
            // not invoked.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 9881, new Class[]{LogEventModel.class}, LogEventModel.class);
            if (result.isSupported) {
                return (LogEventModel) result.result;
            }
            return BaseEnterRoomController.fillLevelNameEvent(notify, model);
        }
}
