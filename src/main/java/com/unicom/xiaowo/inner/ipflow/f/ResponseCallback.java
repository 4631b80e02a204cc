package com.unicom.xiaowo.inner.ipflow.f;

import java.io.InputStream;

/**
 * The answer to a request: the response body (null when the server did not answer 200) or the
 * error that stopped it.
 */
public interface ResponseCallback {
    void onResponse(InputStream stream);

    void onError(Exception e);

    default void handleMessage(InputStream stream) {
        onResponse(stream);
    }

    default void handleMessage(Exception e) {
        onError(e);
    }
}
