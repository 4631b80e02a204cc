/*
 * Passes errors from the SVGA loading chain built in GiftAnimController.play to onSvgaError, which
 * clears busy and moves the queue on.
 */
package com.cydezo.biz.giftplay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    private final GiftAnimController owner;

    ErrorConsumer(GiftAnimController owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 3222, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on RxJava handing an onError consumer a Throwable.
        this.owner.onSvgaError((Throwable) o);
    }
}
