package com.prinonix.lib.sdk;

import com.cydezo.lib.util.log.Logger;

/**
 * The answer of an SDK request, delivered on the main thread: onSuccess with the parsed data, or
 * onError with the server's code (or a negative code for a network or parse failure).
 */
public abstract class DataCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(int code, Throwable e) {
        Logger.log("DataCallback", "onError code=" + code + " " + (e == null ? "" : e.getMessage()));
    }
}
