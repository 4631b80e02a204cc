/*
 * Casts the emitted value to Throwable and reports it, with the responder captured at
 * construction, through BaseQMX5WebView.onDownloadError.
 */
package com.cydezo.biz_webview;

import com.cydezo.bridge.callback.Responder;

import io.reactivex.functions.Consumer;

public final class ThrowableErrorConsumer implements Consumer {

    private final Responder callback;

    ThrowableErrorConsumer(Responder callback) {
        this.callback = callback;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
        BaseQMX5WebView.onDownloadError(callback, (Throwable) o);
    }
}
