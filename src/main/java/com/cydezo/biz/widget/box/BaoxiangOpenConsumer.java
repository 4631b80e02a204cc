/*
 * RxJava Consumer that carries a view and the RedEnvelopeNotify it was built for; each item is
 * cast to GeneralResponse and passed with that envelope to view.onOpenResponse, so the response
 * handler knows which envelope the reply belongs to.
 */
package com.cydezo.biz.widget.box;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class BaoxiangOpenConsumer implements io.reactivex.functions.Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaoxiangView view;
    private final RedEnvelopeNotify redEnvelope;

    BaoxiangOpenConsumer(BaoxiangView view, RedEnvelopeNotify redEnvelope) {
        this.view = view;
        this.redEnvelope = redEnvelope;
    }

    @Override public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5236, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        view.onOpenResponse(redEnvelope, (GeneralResponse) o);
    }
}
