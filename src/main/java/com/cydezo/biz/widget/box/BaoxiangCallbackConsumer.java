/*
 * Shared, stateless RxJava Consumer: each item it receives is cast to
 * BaoxiangView.EnvelopeListener and its onEmpty() is called, so any other item type throws
 * ClassCastException; the private constructor leaves INSTANCE as the only object.
 */
package com.cydezo.biz.widget.box;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaoxiangCallbackConsumer implements io.reactivex.functions.Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final io.reactivex.functions.Consumer INSTANCE = new BaoxiangCallbackConsumer();

    private BaoxiangCallbackConsumer() {
    }

    @Override public void accept(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5240, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ((BaoxiangView.EnvelopeListener) o).onEmpty();
    }
}
