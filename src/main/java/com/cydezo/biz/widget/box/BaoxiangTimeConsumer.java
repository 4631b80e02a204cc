/*
 * RxJava Consumer bound to one BaoxiangView that expects Long items: each is cast to Long and
 * passed to view.fadeOut, and any other item type throws ClassCastException.
 */
package com.cydezo.biz.widget.box;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaoxiangTimeConsumer implements io.reactivex.functions.Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaoxiangView view;

    BaoxiangTimeConsumer(BaoxiangView view) {
        this.view = view;
    }

    @Override public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5244, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        view.fadeOut((Long) o);
    }
}
