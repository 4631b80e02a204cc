package com.unicom.xiaowo.inner.ipflow.callback;

/**
 * The answer given to the app: a code and a JSON text.
 */
public interface IpflowCallback {
    void onResult(int code, String result);
}
