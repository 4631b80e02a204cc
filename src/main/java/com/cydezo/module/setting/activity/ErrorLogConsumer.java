/*
 * A shared RxJava error consumer that prints the stack trace of each emitted Throwable and holds
 * no reference to any activity.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorLogConsumer implements io.reactivex.functions.Consumer {

    /**
     * One stateless instance serves every subscriber, because the constructor is private and there
     * are no fields.
     */
    static final io.reactivex.functions.Consumer INSTANCE = new ErrorLogConsumer();

    static public ChangeQuickRedirect changeQuickRedirect;

    private ErrorLogConsumer() {
    }

    @Override
    public void accept(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13330, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-Throwable item makes the cast throw ClassCastException before anything is printed.
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace((Throwable) object);
    }
}
