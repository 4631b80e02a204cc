/*
 * Forwards a click to the adapter's onItemClick together with the position and Payment fixed at
 * construction and the clicked view. One instance belongs to each item, so the view itself needs
 * no lookup.
 */
package com.cydezo.biz.recharge.popup;

import android.view.View;

import com.cydezo.biz.recharge.model.Payment;

public final class PaymentClickListener implements View.OnClickListener {

    private final RechargeDialog.RechargeAdapter presenter;
    private final int position;
    private final Payment payment;

    PaymentClickListener(
        RechargeDialog.RechargeAdapter presenter,
        int position,
        Payment payment) {
        this.presenter = presenter;
        this.position = position;
        this.payment = payment;
    }

    @Override
    public void onClick(View v) {
        presenter.onItemClick(position, payment, v);
    }
}
