/*
 * PayChannel that starts a payment through PayManager by channel name, then registers a PayManager
 * callback that turns the outcome into integer codes: 0 for success, 1 for cancel, 2 for failure.
 * initialize does no payment setup; it navigates to a money route.
 */
package com.dalnolia.live.tv.pay.impl;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.pay.channel.PayChannel;
import com.cydezo.lib.util.ToastUtils;

import la.ixlevel.live.widget.Callback;

public class RechargePayStrategy implements PayChannel {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(Context application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 398, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens a route instead of preparing anything; the passed context is not used.
        RoutePaths.navigate("/money/my/money");
    }

    @Override
    public void pay(final String payChannel, final Activity activity, final String orderInfo, final Callback<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{payChannel, activity, orderInfo, callback}, this, changeQuickRedirect, false, 399, new Class[]{String.class, Activity.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null payChannel throws NullPointerException in the string switch; an unrecognized name
        // starts no payment but still goes on to register the callback.
        switch (payChannel) {
            case "aliPay":
                PayManager.getInstance().payAlipay(orderInfo, activity);
                break;

            case "wechatPay":
                // Without WeChat installed the method returns after the toast and before setting
                // any callback, so the caller's callback is never invoked.
                if (!DeviceUtils.isWeChatInstalled(activity)) {
                    ToastUtils.show(activity, "请安装微信客户端");
                    return;
                }
                PayManager.getInstance().payWechat(orderInfo);
                break;
        }
        // Set after the payment request is issued; the anonymous class captures this call's
        // callback, which may be null.
        PayManager.getInstance().setPayCallback(new PayManager.PayCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPaySuccess() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 400, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Each handler skips a null callback instead of throwing.
                if (callback != null) callback.onCall(0);
            }

            @Override
            public void onPayCancel() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 401, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) callback.onCall(1);
            }

            @Override
            public void onPayFailed() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 402, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) callback.onCall(2);
            }

            // Finish reports nothing; only success, cancel and failure reach the caller.
            @Override
            public void onPayFinish() {

            }
        });
    }

}
