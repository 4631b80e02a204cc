/*
 * Shared, stateless RxJava Consumer that casts each item to Throwable and passes it to the static
 * BaoxiangView.ignoreAddError; the private constructor leaves INSTANCE as the only object, reused
 * wherever this handler is needed.
 */
package com.cydezo.biz.widget.box;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaoxiangShowErrorConsumer implements io.reactivex.functions.Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final io.reactivex.functions.Consumer INSTANCE = new BaoxiangShowErrorConsumer();

    private BaoxiangShowErrorConsumer() {
    }

    @Override public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5241, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        BaoxiangView.ignoreAddError((Throwable) o);
    }
}
