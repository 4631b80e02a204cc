/*
 * RxJava Consumer that captures one RedEnvelopeNotify and a list; each item it receives is cast to
 * BaoxiangView.EnvelopeListener and passed with both captured values to the static
 * BaoxiangView.dispatchAdded, so one instance can be applied to many listeners.
 */
package com.cydezo.biz.widget.box;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;

public final class BaoxiangResultConsumer implements io.reactivex.functions.Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RedEnvelopeNotify redEnvelope;
    private final List items;

    BaoxiangResultConsumer(RedEnvelopeNotify redEnvelope, List items) {
        this.redEnvelope = redEnvelope;
        this.items = items;
    }

    @Override public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5238, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        BaoxiangView.dispatchAdded(redEnvelope, items, (BaoxiangView.EnvelopeListener) o);
    }
}
