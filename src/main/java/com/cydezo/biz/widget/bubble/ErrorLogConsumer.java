/*
 * Stateless RxJava error consumer, shared through INSTANCE, that prints the stack trace of each
 * throwable it receives; scheduleBubblePlacement uses it as the error callback.
 */
package com.cydezo.biz.widget.bubble;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static final Consumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public void accept(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5300, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument must be a Throwable, otherwise the cast throws.
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace((Throwable) object);
    }
}
