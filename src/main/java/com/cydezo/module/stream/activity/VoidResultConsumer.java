/*
 * The success-side RxJava consumer. For each item it calls TakeStartSubscriber.onStreamReady with
 * the string, list and string captured at construction, then the item itself. ErrorConsumer
 * carries the same three values to onStreamError.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Passes a successful result to {@code TakeStartSubscriber}.
 */
public final class VoidResultConsumer implements io.reactivex.functions.Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeStartSubscriber owner;
    private final String stringOne;
    private final List items;
    private final String stringTwo;

    /**
     * Takes the same argument order as ErrorConsumer, so both can be built from one set of values.
     */
    VoidResultConsumer(TakeStartSubscriber owner, String stringOne, List items, String stringTwo) {
        this.owner = owner;
        this.stringOne = stringOne;
        this.items = items;
        this.stringTwo = stringTwo;
    }

    @Override
    public void accept(Object result) throws Exception {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14120, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast to Void matches the last parameter of onStreamReady. A value of any other type
        // throws ClassCastException.
        owner.onStreamReady(stringOne, items, stringTwo, (Void) result);
    }

}
