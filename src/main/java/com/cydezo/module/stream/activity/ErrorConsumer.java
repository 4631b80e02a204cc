/*
 * Receives a stream error as an RxJava Consumer. It hands the error, with the two strings and the
 * list captured at construction, to TakeStartSubscriber.onStreamError. VoidResultConsumer has the
 * same shape for the success path through onStreamReady.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Passes an error to {@code TakeStartSubscriber}.
 */
public final class ErrorConsumer implements io.reactivex.functions.Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeStartSubscriber owner;
    private final String stringOne;
    private final List items;
    private final String stringTwo;

    /**
     * The order string, list, string matches the order in which onStreamError takes them, with the
     * Throwable added last.
     */
    ErrorConsumer(TakeStartSubscriber owner, String stringOne, List items, String stringTwo) {
        this.owner = owner;
        this.stringOne = stringOne;
        this.items = items;
        this.stringTwo = stringTwo;
    }

    @Override
    public void accept(Object result) throws Exception {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14121, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // As an error consumer it receives the stream's Throwable, so the cast holds for RxJava
        // error callbacks.
        owner.onStreamError(stringOne, items, stringTwo, (Throwable) result);
    }

}
