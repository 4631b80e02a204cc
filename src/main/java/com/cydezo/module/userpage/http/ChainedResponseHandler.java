/*
 * Routes each response or error to exactly one of two optional handlers: the primary when it is
 * set, otherwise the fallback, otherwise only a log line. Neither handler runs after the other, so
 * a non-null primary completely replaces what the fallback would have done.
 */
package com.cydezo.module.userpage.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.log.Logger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ChainedResponseHandler<Response> implements ResponseHandler<Response> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag = ChainedResponseHandler.class.getSimpleName();

    private final ResponseHandler<Response> primary;
    private final ResponseHandler<Response> fallback;

    public ChainedResponseHandler(@Nullable ResponseHandler<Response> primary, @Nullable ResponseHandler<Response> fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public void onResponse(@Nonnull Response response) {
        // When the patch hook reports the call as handled, the method returns without dispatching
        // to either handler.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15829, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only one branch ever runs; with both handlers null the response is dropped after
        // logging.
        if (primary != null) {
            primary.onResponse(response);
        } else if (fallback != null) {
            fallback.onResponse(response);
        } else {
            Logger.e(tag, ", [onResponse], handler is missing ...");
        }
    }

    @Override
    public void onError(@Nullable Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 15830, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Errors follow the same primary-then-fallback choice as responses, and a null throwable
        // is passed on unchanged.
        if (primary != null) {
            primary.onError(throwable);
        } else if (fallback != null) {
            fallback.onError(throwable);
        } else {
            Logger.log(tag, (Object) ", [throwable], handler is missing ...");
        }
    }
}
