/*
 * Forwards success and error results to an optional ResponseCallback, so callers can report an
 * outcome without checking for a listener; when the callback is null, both dispatch methods do
 * nothing.
 */
package com.cydezo.module.login.auth;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class CallbackDispatcher<Response> {

    private final ResponseCallback<Response> callback;

    public CallbackDispatcher(@Nullable ResponseCallback<Response> callback) {
        this.callback = callback;
    }

    public void dispatchSuccess(@Nonnull Response response) {
        if (callback == null) {
            return;
        }
        callback.onSuccess(response);
    }

    public void dispatchError(@Nullable Throwable throwable) {
        if (callback == null) {
            return;
        }
        callback.onError(throwable);
    }
}
