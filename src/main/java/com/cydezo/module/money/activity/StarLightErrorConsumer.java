/*
 * Passes each Rx error to the static MyStarLightActivity.ignoreError, through one shared instance
 * that holds no activity.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * 把错误转交给 MyStarLightActivity
 */
public final class StarLightErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No activity reference is needed for a static call, so this single instance can be shared
     * freely.
     */
    static final Consumer INSTANCE = new StarLightErrorConsumer();

    private StarLightErrorConsumer() {
    }

    @Override
    public void accept(Object o) throws Exception {
        // A patch that reports isSupported stops the error from reaching ignoreError.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12985, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The cast needs a Throwable; a null item is passed on as null.
        MyStarLightActivity.ignoreError((Throwable) o);
    }
}
