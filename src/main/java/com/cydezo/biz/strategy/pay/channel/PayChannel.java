package com.cydezo.biz.strategy.pay.channel;

import android.app.Activity;
import android.content.Context;

import la.ixlevel.live.widget.Callback;

/**
 * A way for web pages outside the recharge screens (e.g. the claw machine) to take payments. The
 * app registers one with PaymentManager.
 */
public interface PayChannel {

    /**
     * Opens the app's own recharge page.
     */
    void initialize(Context context);

    /**
     * Pays an order through "aliPay" or "wechatPay". The callback gets 0 for success, 1 for
     * cancel and 2 for failure.
     */
    void pay(String payChannel, Activity activity, String orderInfo, Callback<Integer> callback);
}
