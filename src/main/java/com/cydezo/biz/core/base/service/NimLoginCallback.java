package com.cydezo.biz.core.base.service;

/**
 * Result of a login to the private-message (NIM) service.
 */
public interface NimLoginCallback {

    void onSuccess(String accountInfo, String token);

    void onFailed(int code);

    void onException(Throwable throwable);
}
