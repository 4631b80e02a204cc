/*
 * Item click listener for the payment grid. It keeps the popup, its adapter and the payment list
 * given at creation, and passes each tap, along with the clicked adapter, view and position, to
 * HorRechargePopupWindow.onPaymentItemClick. That method highlights the item and opens the
 * payment-method dialog.
 */
package com.cydezo.module.live_room.popupwindow;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class RechargeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorRechargePopupWindow popupWindow;
    private final HorRechargePopupWindow.MyAdapter adapter;
    private final List payments;

    /**
     * Package-private; showPayments builds one per adapter, with the same list the adapter
     * displays.
     */
    RechargeItemClickListener(HorRechargePopupWindow popupWindow, HorRechargePopupWindow.MyAdapter adapter, List payments) {
        this.popupWindow = popupWindow;
        this.adapter = adapter;
        this.payments = payments;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The tap is forwarded only when PatchProxy does not report the call as supported.
        if (!PatchProxy.proxy(new Object[]{baseQuickAdapter, view, new Integer(position)}, this, changeQuickRedirect, false, 11941, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.popupWindow.onPaymentItemClick(this.adapter, this.payments, baseQuickAdapter, view, position);
        }
    }
}
