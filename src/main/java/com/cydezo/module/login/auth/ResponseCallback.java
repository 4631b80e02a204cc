/*
 * Receives a request's outcome: a non-null response on success, or a possibly null error.
 */
package com.cydezo.module.login.auth;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 回调Response数据
 */
public interface ResponseCallback<Response> {

    void onSuccess(@Nonnull Response response);

    void onError(@Nullable Throwable throwable);
}
