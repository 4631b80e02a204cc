package com.cydezo.biz.anchor.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class AnchorCoverConfirmThrowableConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds no state, so one instance serves every subscription. It routes errors to ignoreError,
     * not reportError.
     */
    static final Consumer throwableConsumer = new AnchorCoverConfirmThrowableConsumer();

    private AnchorCoverConfirmThrowableConsumer() {
    }

    @Override
    public void accept(Object t) throws Exception {
        if (!PatchProxy.proxy(new Object[]{t}, this, patchRedirect, false, 2377, new Class[]{Object.class}, Void.TYPE).isSupported) {
            AnchorCoverConfirmActivity.ignoreError((Throwable) t);
        }
    }
}
