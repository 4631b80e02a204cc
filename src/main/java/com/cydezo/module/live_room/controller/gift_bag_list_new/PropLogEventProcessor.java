/*
 * Fills analytics events for one backpack prop. The model passed to process goes, with the
 * captured PropBean and its position, to the static GiftItemControl.fillBagEvent, and that
 * method's result is returned.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.PropBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 把背包道具的埋点事件交给GiftItemControl处理。
 */
public final class PropLogEventProcessor implements AnalyticsClient.EventCallback {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final PropBean prop;
    /**
     * Captured at construction, so it stays the index the prop had when this processor was made,
     * even if the list changes later.
     */
    private final int position;

    PropLogEventProcessor(PropBean prop, int position) {
        this.prop = prop;
        this.position = position;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 10297,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            // A patch can supply its own event model, and in that case fillBagEvent is not called.
            return (LogEventModel) result.result;
        }
        return GiftItemControl.fillBagEvent(prop, position, logEventModel);
    }
}
