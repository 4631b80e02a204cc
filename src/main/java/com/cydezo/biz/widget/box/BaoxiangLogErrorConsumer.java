/*
 * Shared, stateless RxJava Consumer for errors: it casts each item to Throwable, which fails with
 * ClassCastException for anything else, and forwards it to a static BaoxiangView handler; the
 * private constructor makes INSTANCE the only object.
 */
package com.cydezo.biz.widget.box;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaoxiangLogErrorConsumer implements io.reactivex.functions.Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final io.reactivex.functions.Consumer INSTANCE = new BaoxiangLogErrorConsumer();

    private BaoxiangLogErrorConsumer() {
    }

    @Override public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5245, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Errors on the remove path are passed to BaoxiangView.previousLogError1.
        BaoxiangView.previousLogError1((Throwable) o);
    }
}
