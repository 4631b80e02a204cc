/*
 * Carries one Alipay order string from PayManager.payAlipay onto a worker thread. Unless
 * PatchProxy reports a replacement result, run hands the string to doAlipayPay, which blocks on
 * the SDK and then posts the result to the manager's handler.
 */
package com.cydezo.biz.recharge.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class AlipayQueryRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;  // hotfix flag
    private final String orderInfo;
    private final PayManager payManager;

    AlipayQueryRunnable(PayManager payManager, String orderInfo) {
        this.payManager = payManager;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3769, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Runs on whatever thread executes this runnable, which payAlipay makes a new thread.
        payManager.doAlipayPay(orderInfo);
    }
}
