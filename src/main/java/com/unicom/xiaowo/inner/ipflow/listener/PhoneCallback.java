package com.unicom.xiaowo.inner.ipflow.listener;

/**
 * A text answer from the API: a phone number or a result code; "" when there is none.
 */
public interface PhoneCallback {
    void onResult(String result);
}
