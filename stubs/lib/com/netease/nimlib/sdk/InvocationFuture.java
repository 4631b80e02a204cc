// Stand-in for the NetEase IM (NIM) SDK's pending call (com.netease.nimlib.sdk.InvocationFuture): the answer reaches the callback
// as soon as it is set.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
