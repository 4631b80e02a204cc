/*
 * Runnable that holds a view and one RedEnvelopeNotify and, when run, hands that envelope to
 * view.consumeEnvelope; it lets the call be scheduled as a task while keeping the envelope it was
 * created for.
 */
package com.cydezo.biz.widget.box;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;

public final class RedEnvelopeShowRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaoxiangView view;
    private final RedEnvelopeNotify redEnvelope;

    RedEnvelopeShowRunnable(BaoxiangView view, RedEnvelopeNotify redEnvelope) {
        this.view = view;
        this.redEnvelope = redEnvelope;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.consumeEnvelope(redEnvelope);
    }
}
