package com.cydezo.module.userpage.http;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Takes the outcome of one profile request: the checked response, or the error.
 */
public interface ResponseHandler<Response> {
    void onResponse(@Nonnull Response response);

    void onError(@Nullable Throwable throwable);
}
