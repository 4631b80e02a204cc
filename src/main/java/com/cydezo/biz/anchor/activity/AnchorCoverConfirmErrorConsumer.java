/*
 * An RxJava error callback that casts whatever it receives to Throwable and passes it to
 * AnchorCoverConfirmActivity.reportError, unless the Robust patch hook reports isSupported, in
 * which case the patched code handles it instead.
 */
package com.cydezo.biz.anchor.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class AnchorCoverConfirmErrorConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    static final Consumer errorConsumer = new AnchorCoverConfirmErrorConsumer();

    private AnchorCoverConfirmErrorConsumer() {
    }

    @Override
    public void accept(Object t) throws Exception {
        if (!PatchProxy.proxy(new Object[]{t}, this, patchRedirect, false, 2374, new Class[]{Object.class}, Void.TYPE).isSupported) {
            AnchorCoverConfirmActivity.reportError((Throwable) t);
        }
    }
}
