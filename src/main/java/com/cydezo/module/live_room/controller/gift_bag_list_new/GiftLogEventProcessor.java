/*
 * Fills analytics events for one gift. AnalyticsClient calls process with an event model, and the
 * model returned is the result of the static GiftItemControl.fillGiftEvent, applied to the
 * GiftConfig captured at construction.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.GiftConfig;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 把礼物的埋点事件交给GiftItemControl处理。
 */
public final class GiftLogEventProcessor implements AnalyticsClient.EventCallback {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each processor is bound to one gift, so events for another gift need a new instance.
     */
    private final GiftConfig giftConfig;

    GiftLogEventProcessor(GiftConfig giftConfig) {
        this.giftConfig = giftConfig;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 10298,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        // A patch can return its own event model in place of the fillGiftEvent result.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // Whatever fillGiftEvent returns, including the same model or a null, goes back to the
        // analytics client.
        return GiftItemControl.fillGiftEvent(giftConfig, logEventModel);
    }
}
