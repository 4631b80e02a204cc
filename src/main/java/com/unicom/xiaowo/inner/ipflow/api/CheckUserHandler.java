/*
 * Turns the raw user-check response into one result code plus an optional parsed result for an
 * ActivationListener. FlowApi.checkUser creates it, and the HTTP client then calls either
 * onResponse or onError. Network failure, empty bodies and timeouts map to fixed codes, while a
 * parsed body passes its own rescode on as an integer.
 */
package com.unicom.xiaowo.inner.ipflow.api;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.unicom.xiaowo.inner.ipflow.c.ActivationListener;
import com.unicom.xiaowo.inner.ipflow.d.a.Logger;
import com.unicom.xiaowo.inner.ipflow.e.ActivationResult;
import com.unicom.xiaowo.inner.ipflow.f.ResponseCallback;
import com.unicom.xiaowo.inner.ipflow.util.StreamUtil;

import java.io.InputStream;
import java.net.SocketTimeoutException;

public final class CheckUserHandler implements ResponseCallback {

    final ActivationListener listener;

    CheckUserHandler(ActivationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(InputStream stream) {
        if (stream == null) {
            Logger.debug("check user response FAILED");
            // A null stream reports code 5 with no result.
            listener.onResult(5, null);
            return;
        }
        String content = StreamUtil.readString(stream);
        if (!content.equals("")) {
            ActivationResult result = ResponseParser.parseBaseResult(content);
            if (result != null) {
                // The server rescode becomes the code, so "0000" arrives as 0. A non-numeric
                // rescode throws NumberFormatException here, and when parsing returns null the
                // method returns without calling the listener.
                listener.onResult(Integer.valueOf(result.getResCode()), result);
            }
            return;
        }
        // An empty body reports code 1 with no result.
        listener.onResult(1, null);
    }

    @Override
    public void onError(Exception e) {
        ThrowableExtension.printStackTrace(e);
        // Timeouts report 2; any other exception reports 1.
        if (e instanceof SocketTimeoutException) {
            listener.onResult(2, null);
        } else {
            listener.onResult(1, null);
            Logger.error("check user response on error");
        }

    }
}
