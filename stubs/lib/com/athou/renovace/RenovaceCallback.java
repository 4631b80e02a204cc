// Stand-in for Renovace's request callback (obfuscated renovace.d in the callers).
package com.athou.renovace;

import java.lang.reflect.Type;

import rx.Subscription;

public interface RenovaceCallback<T> {
    void setTag(String tag);

    void setSubscription(Subscription subscription);

    /** The type the reply body is parsed into. */
    Type getType();

    void onStart();

    void onProgress(long current, long total);

    void onSuccess(T result);

    void onError(Throwable e);

    void onCompleted();

    void onCancel();
}
