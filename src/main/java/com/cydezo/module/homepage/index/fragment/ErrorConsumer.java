/*
 * Shared RxJava consumer that casts whatever it receives to Throwable and forwards it to
 * RecommendTabFragment.onNobleWelcomeError.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * 默认异常处理
 */
public final class ErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Consumer instance = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Object response) throws Exception {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7996, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // A value that is not a Throwable throws ClassCastException here, so this consumer fits
        // only the error slot of a subscription.
        RecommendTabFragment.onNobleWelcomeError((Throwable)response);
    }
}
