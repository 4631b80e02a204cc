/*
 * Reports each RxJava error to the static MyMedalSettingActivity.onSubmitError, with no instance
 * state involved.
 */
package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class MyMedalSettingErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single shared instance. The class holds no fields, so one object serves every
     * subscription.
     */
    static final Consumer INSTANCE = new MyMedalSettingErrorConsumer();

    /**
     * The constructor is private, so INSTANCE is the only object of this class.
     */
    private MyMedalSettingErrorConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6325, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // This is a static call, so no activity reference is held. The cast expects a
            // Throwable and throws ClassCastException on any other object.
            MyMedalSettingActivity.onSubmitError((Throwable) obj);
        }
    }
}
