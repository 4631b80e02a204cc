package com.cydezo.core.callback;

/**
 * 自定义请求回调
 */

public abstract class UntypedCallback {

    /**
     * Optional hook. Only onSuccess must be overridden, and it receives any number of entities.
     */
    public void onStart() {

    }

    public abstract void onSuccess(Object ...entities);

    public void onFail(int errorCode, Throwable throwable) {

    }
}
