/*
 * Adapts one removal notice to an RxJava consumer: for each listener emitted, it forwards the
 * stored envelope and shared list to BaoxiangView.dispatchRemoved.
 */
package com.cydezo.biz.widget.box;

import java.util.List;

import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;

public final class EnvelopeNotifyConsumer implements io.reactivex.functions.Consumer {
    private final RedEnvelopeNotify notify;
    private final List list;
    EnvelopeNotifyConsumer(RedEnvelopeNotify notify, List list){
        this.notify = notify;
        this.list = list;
    }
    @Override
    public void accept(Object t0) throws Exception {
        // Each emitted item must be an EnvelopeListener, or the cast throws.
        BaoxiangView.dispatchRemoved(notify, list, (BaoxiangView.EnvelopeListener) t0);
    }
}
