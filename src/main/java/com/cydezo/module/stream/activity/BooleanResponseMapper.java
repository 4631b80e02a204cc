/*
 * Turns the Boolean emitted by an RxJava stream into the value that the static
 * TakeStartCallback.createLiveRequest builds from it. The flag, list and two strings are fixed at
 * construction and added to each call. Each apply first offers the call to a Robust patch and runs
 * the normal mapping only when no patch handles it.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Maps a boolean result to a live request through {@code TakeStartCallback}.
 */
public final class BooleanResponseMapper implements io.reactivex.functions.Function {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final boolean flag;
    private final List items;
    private final String stringOne;
    private final String stringTwo;

    /**
     * All four values are captured once and reused for every emission.
     */
    BooleanResponseMapper(boolean flag, List items, String stringOne, String stringTwo) {
        this.flag = flag;
        this.items = items;
        this.stringOne = stringOne;
        this.stringTwo = stringTwo;
    }

    @Override
    public Object apply(Object response) throws Exception {
        // Lets a Robust patch take over this call
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14116, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The cast expects a Boolean upstream. Any other type throws ClassCastException, which
        // RxJava sends down the error path.
        return TakeStartCallback.createLiveRequest(flag, items, stringOne, stringTwo, (Boolean) response);
    }

}
