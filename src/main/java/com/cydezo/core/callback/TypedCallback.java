package com.cydezo.core.callback;

/**
 * 自定义请求回调
 */

public abstract class TypedCallback<T> {

    /**
     * Same contract as UntypedCallback, but onNext receives a single typed value.
     */
    public void onStart() {

    }

    public abstract void onNext(T entities);

    public void onError(int errorCode, Throwable throwable) {

    }
}
