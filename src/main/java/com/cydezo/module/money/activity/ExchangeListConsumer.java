/*
 * Passes each GeneralResponse, together with a LinearLayout chosen at construction, to
 * ExchangeActivity.addConfigItems.
 */
package com.cydezo.module.money.activity;

import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 把接口返回结果和容器一起交给 ExchangeActivity 处理
 */
public final class ExchangeListConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ExchangeActivity activity;
    /**
     * Fixed per consumer, so every response goes into the same container; filling a different
     * layout needs a new consumer.
     */
    private final LinearLayout container;

    ExchangeListConsumer(ExchangeActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void accept(Object it) throws Exception {
        // Only the emitted item goes to PatchProxy; the container is not among the patch
        // arguments.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 12887, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The container comes first and the response second, matching addConfigItems' parameter
        // order.
        activity.addConfigItems(container, (GeneralResponse) it);
    }
}
