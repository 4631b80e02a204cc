package com.cydezo.module.userpage.http;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Told by ProfileEditor once a profile change has been applied, or has failed.
 */
public interface ProfileEditListener<Response> {
    void onSuccess(@Nonnull Response response);

    void onError(@Nullable Throwable throwable);
}
