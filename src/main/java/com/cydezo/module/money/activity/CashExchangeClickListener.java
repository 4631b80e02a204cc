/*
 * Binds one exchange item to a view, so that a click calls MyCashExchangeActivity.onOptionClicked
 * with that item and the clicked view.
 */
package com.cydezo.module.money.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 点击后携带兑换项回调 MyCashExchangeActivity
 */
public final class CashExchangeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyCashExchangeActivity activity;
    /**
     * Captured at construction, so each option view needs its own listener that carries its own
     * item.
     */
    private final MyCashExchangeActivity.CashExchangeItem item;

    CashExchangeClickListener(MyCashExchangeActivity activity, MyCashExchangeActivity.CashExchangeItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only the view goes to PatchProxy; the stored item is not part of the patch arguments.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12915, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The item comes first and the view second, matching onOptionClicked's parameter order.
        activity.onOptionClicked(item, v);
    }
}
