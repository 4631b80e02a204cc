package com.unicom.xiaowo.inner.ipflow.callback;

/**
 * The SDK's phone-number answer, as the API's (the number, or "" when there is none).
 */
public interface PhoneCallback extends com.unicom.xiaowo.inner.ipflow.listener.PhoneCallback {
}
