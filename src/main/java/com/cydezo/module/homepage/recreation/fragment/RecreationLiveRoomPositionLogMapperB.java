/*
 * Adds a room and its position to a page-show event: process passes the incoming LogEventModel,
 * together with the room and position captured at construction, to
 * RecreationRecommendFragment.fillPageShowRoomLog. A Robust patch check runs first and can supply
 * the result instead.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecreationLiveRoomPositionLogMapperB implements AnalyticsClient.EventCallback {

    /**
     * PatchProxy reads this on every process call; being static, one value serves every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final LiveRoomInfoBean liveRoom;
    /**
     * Fixed when the mapper is built, so a list that shifts later still reports the position held
     * at that time; for example, a mapper built with 0 reports 0 even if the item has moved to 2.
     */
    private final int position;

    RecreationLiveRoomPositionLogMapperB(LiveRoomInfoBean liveRoom, int position) {
        this.liveRoom = liveRoom;
        this.position = position;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8323, new Class[]{LogEventModel.class}, LogEventModel.class);
        // If a patch handles the call, its result is returned and the fill step is skipped.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // The arguments go in the order room, position, model, matching the fill method's
        // parameters; the room is not null-checked.
        return RecreationRecommendFragment.fillPageShowRoomLog(this.liveRoom, this.position, model);
    }
}
