/*
 * RxJava Consumer bound to one BaoxiangView: each error it receives is cast to Throwable and
 * handed to that view's onOpenError, so the view decides what the failure does.
 */
package com.cydezo.biz.widget.box;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaoxiangErrorConsumer implements io.reactivex.functions.Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaoxiangView view;

    BaoxiangErrorConsumer(BaoxiangView view) {
        this.view = view;
    }

    @Override public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5237, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        view.onOpenError((Throwable) o);
    }
}
