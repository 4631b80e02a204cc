/*
 * RxJava error consumer shared through one stateless instance: it casts whatever it receives to
 * Throwable and prints its stack trace, unless a patch attached to changeQuickRedirect handles the
 * call first.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Consumer instance = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public void accept(Object t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false,15544,new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace((Throwable) t);
    }
}
