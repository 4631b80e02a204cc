/*
 * Passes a result or error on to an optional edit listener; when no listener was given, both calls
 * do nothing.
 */
package com.cydezo.module.userpage.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ResponseForwarder<Response> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final ProfileEditListener<Response> listener;

    public ResponseForwarder(@Nullable ProfileEditListener<Response> listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only code in this package, such as ProfileEditor's default handlers, can
     * call it.
     */
    void onResponse(@Nonnull Response response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15831, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener drops the response silently; nothing is logged, unlike in
        // ChainedResponseHandler.
        if (listener == null) {
            return;
        }
        listener.onSuccess(response);
    }

    /**
     * Errors, including a null throwable, reach the listener's onError unchanged.
     */
    void onError(@Nullable Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 15832, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onError(throwable);
    }
}
