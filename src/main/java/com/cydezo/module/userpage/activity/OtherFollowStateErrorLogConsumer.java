/*
 * Prints the stack trace of a Throwable received from an RxJava stream and does nothing else with
 * it, so the error is logged but not rethrown.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OtherFollowStateErrorLogConsumer implements io.reactivex.functions.Consumer {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stateless, so this one shared instance serves every caller.
     */
    static final io.reactivex.functions.Consumer instance = new OtherFollowStateErrorLogConsumer();

    private OtherFollowStateErrorLogConsumer() {
    }

    @Override
    public void accept(Object error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15616, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // Any value that is not a Throwable fails this cast.
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace((Throwable) error);
    }
}
