/*
 * Delayed task that payWechat posts 500 ms after sending a request; unless PatchProxy reports a
 * replacement result, running it makes the manager call the current callback's onPayFinish.
 */
package com.cydezo.biz.recharge.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PayErrorRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;  // hotfix flag
    private final PayManager payManager;

    PayErrorRunnable(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void run() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3768, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Uses the callback registered when this runs, not the one registered when it was posted.
        payManager.notifyPayEnd();
    }
}
